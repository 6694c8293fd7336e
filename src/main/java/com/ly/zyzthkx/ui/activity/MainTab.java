/*
 * Pairs each bottom-navigation menu id with the fragment shown for it. MainActivity matches the
 * selected item id against getBnvId. Each fragment is built once, when the enum class initializes,
 * so a tab keeps one instance for the whole process.
 */
package com.ly.zyzthkx.ui.activity;

import androidx.fragment.app.Fragment;

import com.ly.zyzthkx.R;
import com.ly.zyzthkx.ui.fragment.HomeFragment;
import com.ly.zyzthkx.ui.fragment.MeFragment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MainTab {
    HOME(R.id.nav_home, new HomeFragment()),
    MINE(R.id.nav_mine, new MeFragment());

    /**
     * Entries list built from values(), in declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int bnvId;
    private final Fragment fragment;

    MainTab(int bnvId, Fragment fragment) {
        this.bnvId = bnvId;
        this.fragment = fragment;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final int getBnvId() {
        return this.bnvId;
    }

    public final Fragment getFragment() {
        return this.fragment;
    }
}
