/*
 * Connects the activity's views and click handlers from a root view, and later releases them. The
 * constructor looks up each required view by id and stores it in the activity's fields. It also
 * gives the search and back views click listeners that both forward to onViewClicked. Those two
 * views are kept here so that unbind can detach their listeners. unbind can succeed only once.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.searchview.EditTextClear;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchTrackActivity_ViewBinding implements Unbinder {
  private SearchTrackActivity target;

  private View view7f0907f1;

  private View view7f090355;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public SearchTrackActivity_ViewBinding(SearchTrackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchTrackActivity_ViewBinding(final SearchTrackActivity target, View source) {
    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditTextClear.class);
    // The description string names the field and the method. It is used in the error raised when
    // the view is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onViewClicked'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    view7f0907f1 = view;
    // The debouncing listener filters out rapid repeat clicks, so a double tap does not start two
    // searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.main_que = Utils.findRequiredViewAsType(source, R.id.main_que, "field 'main_que'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f090355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchTrackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail with the exception above.
    this.target = null;

    target.et_search = null;
    target.tv_search = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.main_que = null;

    // Removes the listeners so the views no longer hold the activity through them.
    view7f0907f1.setOnClickListener(null);
    view7f0907f1 = null;
    view7f090355.setOnClickListener(null);
    view7f090355 = null;
  }
}
