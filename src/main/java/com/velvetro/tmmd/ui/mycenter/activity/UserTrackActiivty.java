/*
 * Hosts a UserTrackFragment for the current user under a centered title. On creation it replaces
 * the contents of fl_content with a fragment built from the stored uid and commits the
 * transaction.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.ui.track.fragment.UserTrackFragment;
import com.velvetro.tmmd.util.ReturnUtil;

public class UserTrackActiivty extends BaseActivity {

    private FragmentManager fm;
    private FragmentTransaction ft;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_user_track;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationCenter("我的足迹");
        fm = getSupportFragmentManager();
        // Replace rather than add means any fragment already in fl_content is removed first.
        ft = fm.beginTransaction();
        UserTrackFragment fragment = UserTrackFragment.newInstance(ReturnUtil.getUid(mContext));
        ft.replace(R.id.fl_content, fragment);
        ft.commit();
    }
}
