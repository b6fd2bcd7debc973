// Stand-in for GSYVideoPlayer (not served): player events with empty defaults. objects[0] is the
// video title, objects[1] the player concerned.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
