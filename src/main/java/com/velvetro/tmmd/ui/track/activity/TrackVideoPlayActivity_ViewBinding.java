/*
 * Binds a TrackVideoPlayActivity's video player and title bar by id into its fields. It throws if
 * either view is missing or has another type. unbind clears both fields once and throws on a
 * second call.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.view.MyJzvdStd;

import per.goweii.actionbarex.common.ActionBarCommon;

public class TrackVideoPlayActivity_ViewBinding implements Unbinder {
  private TrackVideoPlayActivity target;

  public TrackVideoPlayActivity_ViewBinding(TrackVideoPlayActivity target) {
    // Uses the decor view so lookups cover the whole window. The content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TrackVideoPlayActivity_ViewBinding(TrackVideoPlayActivity target, View source) {
    this.target = target;

    target.mJzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'mJzVideo'", MyJzvdStd.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", ActionBarCommon.class);
  }

  @Override
  public void unbind() {
    TrackVideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJzVideo = null;
    target.mTitleBar = null;
  }
}
