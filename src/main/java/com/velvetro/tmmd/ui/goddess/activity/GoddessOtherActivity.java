/*
 * Plays a video from a URL passed in the launch intent, in a window marked secure. The activity
 * closes on a tap of the toolbar's left icon, on back press, or when an EventBus event of type
 * complete arrives. It registers with the default EventBus when the intent is received and
 * unregisters in onDestroy, pairing each register with one unregister. onPause releases every
 * player through a static call.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.view.MyJzvdStd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoddessOtherActivity extends BaseActivity {

    @BindView(R.id.img_toolbar_left_icon_jiaozi)
    ImageView imgToolbarLeftIconJiaozi;
    @BindView(R.id.jz_video)
    MyJzvdStd jzVideo;
    int type;

    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        // Registration comes first. The extras must contain url and jzVideo must already be bound,
        // or the lines below throw. EventBus throws if the same subscriber registers twice, so
        // this method must run once per instance.
        EventBus.getDefault().register(this);
        super.onReceiveRequestIntent(intent);
        Bundle extras = intent.getExtras();
        type = extras.getInt("type");
        String url = extras.getString("url");
        // The player gets the URL and an empty string as its second argument, then playback starts
        // immediately.
        jzVideo.setUp(url, "");
        jzVideo.startVideo();
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays while the
        // activity lives, and onDestroy clears it again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setImmerseLayout();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();


        imgToolbarLeftIconJiaozi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_other;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onBackPressed() {
        finish();
        // backPress is a static check on the player. When it returns true the default back
        // handling is skipped, though finish has already been requested above.
        if (MyJzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players through the static call stops playback while the activity is
        // paused.
        MyJzvdStd.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toComplete(BeanImageDelete messageContent) {
        // Events of any other type are ignored, and putting the constant first in equals also
        // handles a null type.
        if ("complete".equals(messageContent.getType())) {
            finish();
        }
    }
}
