/*
 * Connects a TrackTopicActivity to its layout. The search field, search button and tag flow layout
 * are looked up by id into the activity's fields. Debounced click listeners send taps on the
 * search button and the back icon to onViewClicked, which tells them apart by view id. unbind
 * undoes both, once.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.flowlayout.TagFlowLayout;
import com.velvetro.tmmd.widget.searchview.EditTextClear;

public class TrackTopicActivity_ViewBinding implements Unbinder {
  private TrackTopicActivity target;

  private View viewSource;

  private View viewSource1;

  public TrackTopicActivity_ViewBinding(TrackTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrackTopicActivity_ViewBinding(final TrackTopicActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditTextClear.class);
    // The search button is both a field and a click target. It is found once and cast into
    // mTvSearch, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlSearchRecords = Utils.findRequiredViewAsType(source, R.id.fl_search_records, "field 'mFlSearchRecords'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrackTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of clearing twice.
    this.target = null;

    target.mEtSearch = null;
    target.mTvSearch = null;
    target.mFlSearchRecords = null;

    // Detaches both listeners so that taps after unbinding no longer reach the activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
