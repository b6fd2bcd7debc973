/*
 * Shows a help image in an activity with a transparent status bar. While doing so it stores the
 * ISFirstIn flag as false in the shared preferences file named myActivityName.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.shizhefei.view.largeimage.LargeImageView;

public class GoddessHelpActivity extends BaseActivity {

    @BindView(R.id.imageView)
    LargeImageView imageView;

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
        // Mode 0 is MODE_PRIVATE. apply updates memory at once but writes to disk asynchronously,
        // so the write may finish after this method returns.
        SharedPreferences settings = getSharedPreferences("myActivityName", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("ISFirstIn", false);
        editor.apply();

        // imageView must already be bound when this callback runs, or this line throws
        // NullPointerException.
        imageView.setImage(R.mipmap.bangzhuzhongxing_yemian);
        imageView.setEnabled(false);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_goddess_help;
    }
}
