/*
 * Plays one video in a Jzvd-based player. The caller passes a video address and an optional cover
 * image address as extras. Once the view is ready, the player is set up with the video, the cover
 * is loaded if present, and playback starts at once. The window is marked secure while the screen
 * lives, the back key goes to the player first, and pausing the activity releases all players.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.mycenter.view.MyJzvdStd;

import per.goweii.actionbarex.common.ActionBarCommon;

public class TrackVideoPlayActivity extends BaseActivity {


    @BindView(R.id.jz_video)
    MyJzvdStd mJzVideo;
    @BindView(R.id.titleBar)
    ActionBarCommon mTitleBar;

    private String videoUrl;
    private String imageUrl;

    /**
     * The video address travels under "arg_tag" and the image address under "arg_name". These keys
     * must match the reads below.
     */
    public static void startActivity(Context context, String videoUrl, String imageUrl) {
        Intent intent = new Intent(context, TrackVideoPlayActivity.class);
        intent.putExtra("arg_tag", videoUrl);
        intent.putExtra("arg_name", imageUrl);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        videoUrl = intent.getStringExtra("arg_tag");
        imageUrl = intent.getStringExtra("arg_name");
        LogUtils.e(TAG, videoUrl);
        if (StringUtils.isEmpty(videoUrl)) {
        }
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        // onDestroy clears it again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        videoUrl = getIntent().getStringExtra("arg_tag");
        LogUtils.e(TAG, videoUrl);

        // The player title is left empty.
        mJzVideo.setUp(videoUrl, "");
        if (!StringUtils.isEmpty(imageUrl)) {
            GlideLoader.loadSrcImage(mContext, imageUrl, mJzVideo.thumbImageView);
        }
        mJzVideo.startVideo();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player has handled the back press itself, such as
        // leaving full screen, and then the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback when the user leaves the screen.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_track_video_play;
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }
}
