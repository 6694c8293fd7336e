package com.ly.zyzthkx.ui.activity;

import androidx.fragment.app.Fragment;

import com.ly.zyzthkx.R;
import com.ly.zyzthkx.ui.fragment.HomeFragment;
import com.ly.zyzthkx.ui.fragment.MeFragment;

/**
 * Each tab pairs a bottom-navigation menu id with one fragment. The fragment is created when the
 * enum initializes and the same instance is returned every time.
 */
public enum MainTab {
    HOME(R.id.nav_home, new HomeFragment()),
    MINE(R.id.nav_mine, new MeFragment());

    private static final a5.a_2 ENTRIES = y4.f_2.B(values());
    private final int bnvId;
    private final Fragment fragment;

    MainTab(int i, Fragment fragment) {
        this.bnvId = i;
        this.fragment = fragment;
    }

    public static a5.a_2 getEntries() {
        return ENTRIES;
    }

    public final int getBnvId() {
        return this.bnvId;
    }

    public final Fragment getFragment() {
        return this.fragment;
    }
}
