/*
 * Binds TraitsListActivity's six views from the window's decor view. tv_next is both the mTvNext
 * field and a debounced click source that calls onViewClicked. unbind clears all six fields,
 * detaches that listener and throws if run a second time.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class TraitsListActivity_ViewBinding implements Unbinder {
  private TraitsListActivity target;

  /**
   * Kept only so unbind can remove the tv_next listener.
   */
  private View view2131298250;

  public TraitsListActivity_ViewBinding(TraitsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TraitsListActivity_ViewBinding(final TraitsListActivity target, View source) {
    this.target = target;

    View view;
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    // tv_next is found once; castView checks that it is a TextView before it fills mTvNext, so the
    // same view serves as both field and click source. The quoted text names both uses in any
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    view2131298250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTitleChild = Utils.findRequiredViewAsType(source, R.id.tv_title_child, "field 'mTvTitleChild'", TextView.class);
  }

  @Override
  public void unbind() {
    TraitsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared means a second unbind hits the guard above.
    this.target = null;

    target.mIvTop = null;
    target.mTvNext = null;
    target.mRecyclerView = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvTitleChild = null;

    // Removing the listener drops the captured target, so the view no longer reaches the activity.
    view2131298250.setOnClickListener(null);
    view2131298250 = null;
  }
}
