/*
 * Hosts a home tab and a mine tab in one container, switched by the bottom navigation. Fragments
 * are hidden and shown, not replaced, so each stays added after its first display. doInit stores
 * the "userSel" extra, shows home, then attaches the nav listener. The back key exits only when
 * pressed twice within 2000 ms.
 */
package com.ly.zyzthkx.ui.activity;

import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ly.zyzthkx.base.BaseViewModel;
import com.ly.zyzthkx.databinding.ActMainBinding;
import com.mzsyiz.toollib.CoreViewBindingActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import listener.ActivityListener;

public class MainActivity extends CoreViewBindingActivity<ActMainBinding, BaseViewModel> {
    private long firstClick;
    private Fragment currentFragment;
    /**
     * Stays -1 until doInit overwrites it from the intent, which gives 0 when the extra is absent.
     */
    private int userSel = -1;
    /**
     * Each Lazy fetches the fragment held by MainTab on first use; no new fragment is built here.
     */
    private final Lazy homeFragment = LazyKt.lazy(() -> MainTab.HOME.getFragment());
    private final Lazy mineFragment = LazyKt.lazy(() -> MainTab.MINE.getFragment());

    public MainActivity() {
        super(false);
    }

    public int getUserSel() {
        return userSel;
    }

    public void setUserSel(int userSel) {
        this.userSel = userSel;
    }

    @Override
    public ActMainBinding getViewBinding() {
        ActMainBinding inflate = ActMainBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    //Select tab
    public static boolean onNavItemSelected(MainActivity mainActivity, MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        Fragment fragment;
        if (itemId == MainTab.HOME.getBnvId()) {
            fragment = mainActivity.getHomeFragment();
        } else {
            // An unknown item id returns false, which tells the navigation view not to mark that
            // item as selected.
            if (itemId != MainTab.MINE.getBnvId()) {
                return false;
            }
            fragment = mainActivity.getMineFragment();
        }
        mainActivity.switchFragment(fragment);
        return true;
    }

    private Fragment getHomeFragment() {
        return (Fragment) homeFragment.getValue();
    }

    private Fragment getMineFragment() {
        return (Fragment) mineFragment.getValue();
    }

    //Double back exit
    private void onAppExit() {
        // Example: firstClick is 0, a press at 10000 ms differs by more than 2000, so it is
        // recorded and the toast shown; a press at 11500 differs by 1500 and finishes; a press at
        // 12500 would instead restart the window.
        if (System.currentTimeMillis() - this.firstClick > 2000) {
            this.firstClick = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出APP哦~", Toast.LENGTH_LONG).show();
            return;
        }
        finish();
    }

    //Switch Fragment
    private void switchFragment(Fragment targetFragment) {
        // Re-selecting the visible tab does nothing; on the first call currentFragment is null, so
        // the check passes.
        if (Intrinsics.areEqual(this.currentFragment, targetFragment)) {
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Fragment previousFragment = this.currentFragment;
        if (previousFragment != null) {
            transaction.hide(previousFragment);
        }
        // Adding a fragment that is already added throws, so it is added once, tagged with its
        // class name, and only shown afterwards.
        if (!targetFragment.isAdded()) {
            int id = getBinding().idFLContainer.getId();
            String name = targetFragment.getClass().getName();
            transaction.add(id, targetFragment, name);
        } else {
            transaction.show(targetFragment);
        }
        // Commits even after the activity state has been saved, accepting that this change may be
        // missing on restore.
        transaction.commitAllowingStateLoss();
        // Updated right away although the commit runs later, so a quick second switch hides the
        // correct fragment.
        this.currentFragment = targetFragment;
    }

    @Override
    public void doInit() {
        super.doInit();
        setUserSel(getIntent().getIntExtra("userSel", 0));
        // A null tint list keeps the icons' own colors instead of tinting them.
        getBinding().idBNV.setItemIconTintList(null);
        // Home is shown before the listener is attached, so this first display bypasses
        // onNavItemSelected.
        switchFragment(getHomeFragment());
        getBinding().idBNV.setOnItemSelectedListener(new ActivityListener(
                this
        ));
    }

    // The back key goes through the double-press exit check.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onAppExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void doEvent() {
    }

    @Override
    public void observeViewModel() {
    }
}
