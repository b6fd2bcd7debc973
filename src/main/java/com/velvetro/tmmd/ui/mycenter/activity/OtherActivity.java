/*
 * Reads the extras in onReceiveRequestIntent, then sets up and starts the player and keeps the
 * type. onCreateViewAfter reads that type, so it relies on the intent having been received before
 * it runs. Registering with EventBus lets toComplete close the screen when a "complete" event
 * arrives for a type 2 video.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.view.MyJzvdStd;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays an album or diary video full screen (extras: url, id, type 1 normal, 2 burn after
 * reading). A burn-after-reading video cannot be captured and the screen closes when it ends.
 */
public class OtherActivity extends BaseActivity {

    private MyJzvdStd jzVideo;
    private int type;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_other_play;
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        type = intent.getIntExtra("type", 1);
        jzVideo = findViewById(R.id.jz_video);
        jzVideo.setUp(intent.getStringExtra("url"), "");
        jzVideo.startVideo();
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        if (type == 2) {
            // FLAG_SECURE keeps the window out of screenshots and screen recordings and blanks it
            // in the recent-apps preview.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        findViewById(R.id.img_toolbar_left_icon_jiaozi).setOnClickListener(v -> finish());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All players are released when the screen leaves the foreground, so playback does not
        // continue in the background.
        MyJzvdStd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // The player handles back first, for example to leave its own full-screen mode. Only when
        // it does not handle it is the screen closed.
        if (MyJzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /** The video played to its end. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toComplete(BeanImageDelete event) {
        if ("complete".equals(event.getType()) && type == 2) {
            finish();
        }
    }
}
