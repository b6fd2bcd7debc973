/*
 * Connects the activity's annotated view fields to the views in its layout and clears them again
 * on unbind.
 */
package com.velvetro.tmmd.ui.news.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.TitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EvaluationNoticeActiviy_ViewBinding implements Unbinder {
  private EvaluationNoticeActiviy target;

  @UiThread
  public EvaluationNoticeActiviy_ViewBinding(EvaluationNoticeActiviy target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationNoticeActiviy_ViewBinding(EvaluationNoticeActiviy target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.ll_not_data = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'll_not_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EvaluationNoticeActiviy target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.ll_not_data = null;
  }
}
