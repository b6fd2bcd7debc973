// Stand-in for GSYVideoPlayer (not served): the player registry. Decoding video is a device
// matter, so nothing plays; it keeps the mute flag and the fullscreen player, if one is open.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private boolean needMute;
    private StandardGSYVideoPlayer fullscreenPlayer;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    /** Closes the fullscreen player; true when there was one. */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer full = INSTANCE.fullscreenPlayer;
        if (full == null) {
            return false;
        }
        full.quitFullscreen();
        return true;
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void releaseAllVideos() {
        if (INSTANCE.fullscreenPlayer != null) {
            INSTANCE.fullscreenPlayer.quitFullscreen();
        }
    }

    /** Called by the player as fullscreen opens (player) and closes (null). */
    public void setFullscreenPlayer(StandardGSYVideoPlayer player) {
        this.fullscreenPlayer = player;
    }
}
