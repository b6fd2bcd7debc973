/*
 * Connects MultiItemPlaymateActivity to its layout and later undoes the connection. The
 * constructor looks up the three RecyclerViews and the tv_queren view under the given root, wires
 * that view's clicks to onViewClicked, and unbind reverses all of it. The one-argument constructor
 * uses the window's decor view as the root.
 */
package com.velvetro.tmmd.ui.playmate.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class MultiItemPlaymateActivity_ViewBinding implements Unbinder {
  private MultiItemPlaymateActivity target;

  private View tvQueren;

  @UiThread
  public MultiItemPlaymateActivity_ViewBinding(MultiItemPlaymateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiItemPlaymateActivity_ViewBinding(final MultiItemPlaymateActivity target,
      View source) {
    this.target = target;

    View view;
    target.rlMulti = Utils.findRequiredViewAsType(source, R.id.rl_multi, "field 'rlMulti'", RecyclerView.class);
    target.rlMulti2 = Utils.findRequiredViewAsType(source, R.id.rl_multi2, "field 'rlMulti2'", RecyclerView.class);
    target.rvXiamian = Utils.findRequiredViewAsType(source, R.id.rv_xiamian, "field 'rvXiamian'", RecyclerView.class);
    // A required lookup throws if the id is absent, so the layout must contain tv_queren; the
    // debouncing listener ignores a click that arrives too soon after another.
    view = Utils.findRequiredView(source, R.id.tv_queren, "method 'onViewClicked'");
    tvQueren = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulling target first makes a second call fail with IllegalStateException, and removing the
   * listener stops the view from calling back into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MultiItemPlaymateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMulti = null;
    target.rlMulti2 = null;
    target.rvXiamian = null;

    tvQueren.setOnClickListener(null);
    tvQueren = null;
  }
}
