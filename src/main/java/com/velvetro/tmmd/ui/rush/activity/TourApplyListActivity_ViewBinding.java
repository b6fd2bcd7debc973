/*
 * Binds TourApplyListActivity's recycler view field to the view with id recyclerView, and clears
 * it again on unbind.
 */
package com.velvetro.tmmd.ui.rush.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class TourApplyListActivity_ViewBinding implements Unbinder {
  private TourApplyListActivity target;

  public TourApplyListActivity_ViewBinding(TourApplyListActivity target) {
    // Uses the window's decor view, so the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TourApplyListActivity_ViewBinding(TourApplyListActivity target, View source) {
    this.target = target;

    // Throws if no view has that id or it is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TourApplyListActivity target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
