/*
 * Connects a MapDataFragment to its layout: the constructor finds the RecyclerView and the
 * main_que LinearLayout in the given root view and stores them in the fragment's fields, and
 * unbind() later sets both fields back to null.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class TrackReleaseMapActivity$MapDataFragment_ViewBinding implements Unbinder {
  private TrackReleaseMapActivity.MapDataFragment target;

  public TrackReleaseMapActivity$MapDataFragment_ViewBinding(TrackReleaseMapActivity.MapDataFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.main_que = Utils.findRequiredViewAsType(source, R.id.main_que, "field 'main_que'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TrackReleaseMapActivity.MapDataFragment target = this.target;
    // A second unbind() call fails here because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.main_que = null;
  }
}
