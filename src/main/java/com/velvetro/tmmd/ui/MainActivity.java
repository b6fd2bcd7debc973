package com.velvetro.tmmd.ui;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;

/**
 * The main screen after sign-in.
 */
public class MainActivity extends BaseActivity {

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
}
