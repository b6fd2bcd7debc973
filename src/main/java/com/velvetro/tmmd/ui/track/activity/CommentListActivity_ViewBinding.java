/*
 * Connects CommentListActivity's annotated fields and send click to views in its layout. The
 * constructor looks up the list, the refresh layout and the input field by id and stores them in
 * the activity, then routes tv_send clicks to onViewClicked. unbind reverses this by clearing the
 * fields and the listener and may run only once.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommentListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private CommentListActivity target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View tvSend;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type, so layout
    // changes must keep these ids and types.
    target.rvBlackList = Utils.findRequiredViewAsType(source, R.id.rv_black_list, "field 'rvBlackList'", RecyclerView.class);
    target.refreshLayoutInformationList = Utils.findRequiredViewAsType(source, R.id.refreshLayout_information_list, "field 'refreshLayoutInformationList'", SmartRefreshLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    tvSend = view;
    // The debouncing listener ignores rapid repeat taps, which limits duplicate comment posts from
    // a double tap.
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
    CommentListActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBlackList = null;
    target.refreshLayoutInformationList = null;
    target.mEtSearch = null;

    // Detaching the listener drops its reference to the activity.
    tvSend.setOnClickListener(null);
    tvSend = null;
  }
}
