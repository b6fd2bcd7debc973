/*
 * The main screen. It switches five tab fragments on a bottom menu, adding each one the first time
 * it is selected and then only hiding or showing it. Tabs are found by the tags "tab0" to "tab4".
 * Because of this, fragments restored after the activity is recreated are reused instead of added
 * again. Activity results for requests the activity started are passed to every visible fragment,
 * including nested children.
 */
package com.velvetro.tmmd.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ActivityUtils;
import com.velvetro.tmmd.MenuView;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.ui.home.fragment.HomeFragment;
import com.velvetro.tmmd.ui.mycenter.fragment.MeFragment;
import com.velvetro.tmmd.ui.news.fragment.NewsFragment;
import com.velvetro.tmmd.ui.playmate.fragment.PlaymateFragment;
import com.velvetro.tmmd.ui.rush.fragment.RushFragment;

/**
 * The main screen after sign-in: the bottom MenuView switches the five tabs (home, playmates,
 * rush, messages, mine), each created once and then shown or hidden.
 */
public class MainActivity extends BaseActivity {

    /**
     * Starts this screen from any context through ActivityUtils.
     */
    public static void startActivity(Context context) {
        ActivityUtils.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        MenuView menu = findViewById(R.id.main_menu);
        // The menu's checked index is used directly as the tab index.
        menu.setOnMenuCheckedChangeListener((v, index) -> showTab(index));
        // Runs on each creation; after a restore it finds the restored "tab0" by its tag and shows
        // it again without adding a duplicate.
        showTab(0);
    }

    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            // Only fragments tagged as tabs are hidden, so other fragments in the manager stay as
            // they are.
            if (f.getTag() != null && f.getTag().startsWith("tab")) {
                ft.hide(f);
            }
        }
        Fragment tab = fm.findFragmentByTag("tab" + index);
        if (tab == null) {
            // The tab is created only the first time it is selected and is kept from then on.
            ft.add(R.id.main_container, newTab(index), "tab" + index);
        } else {
            ft.show(tab);
        }
        // Allows a tab switch after the state has been saved without throwing; a switch made then
        // may not survive a restore.
        ft.commitAllowingStateLoss();
    }

    private static Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new PlaymateFragment();
            case 2:
                return new RushFragment();
            case 3:
                return new NewsFragment();
            // Index 4, and any index outside 0 to 3, gives the "mine" tab.
            default:
                return new MeFragment();
        }
    }

    /**
     * Screens started with getActivity() answer here; the fragments of the shown tab read the
     * result (tabs may share request codes). Requests that a fragment started itself (request
     * index in the high bits) are delivered by the framework.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Super runs first, so the framework can still deliver results that fragments requested
        // themselves.
        super.onActivityResult(requestCode, resultCode, data);
        // FragmentActivity puts a fragment's request index in the high 16 bits, so zero there
        // means the activity itself started the request.
        if ((requestCode >> 16) == 0) {
            forward(getSupportFragmentManager(), requestCode, resultCode, data);
        }
    }

    private static void forward(FragmentManager fm, int requestCode, int resultCode, Intent data) {
        for (Fragment f : fm.getFragments()) {
            // Hidden and detached fragments are skipped, so only the tab on screen and its visible
            // children get the result.
            if (f.isAdded() && !f.isHidden()) {
                f.onActivityResult(requestCode, resultCode, data);
                forward(f.getChildFragmentManager(), requestCode, resultCode, data);
            }
        }
    }
}
