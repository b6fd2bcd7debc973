/*
 * Binds WinningListActivity's views by id and wires the back image's click to onViewClicked. It
 * keeps the target and the clicked view so unbind can null the fields and detach the listener.
 * unbind must run once, after construction.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class WinningListActivity_ViewBinding implements Unbinder {
  private WinningListActivity target;

  /**
   * Keeps the back image so unbind can remove its click listener; the name holds the numeric id.
   */
  private View view2131296898;

  @UiThread
  public WinningListActivity_ViewBinding(WinningListActivity target) {
    // For an activity the root to search is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WinningListActivity_ViewBinding(final WinningListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or of the wrong type, so a layout change
    // shows up at bind time.
    target.tvWinningLisGuize = Utils.findRequiredViewAsType(source, R.id.tv_winning_lis_guize, "field 'tvWinningLisGuize'", TextView.class);
    target.rvWinningLis = Utils.findRequiredViewAsType(source, R.id.rv_winning_lis, "field 'rvWinningLis'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_winning_list_fanhui, "method 'onViewClicked'");
    view2131296898 = view;
    // Debouncing listener drops rapid repeat clicks, so finish() is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WinningListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWinningLisGuize = null;
    target.rvWinningLis = null;

    view2131296898.setOnClickListener(null);
    view2131296898 = null;
  }
}
