/*
 * Fills InteractionApplyFragment's five view fields from the inflated root view by id, and clears
 * them again. The constructor looks up each view and casts it to the field's type. It fails if an
 * id is missing or the view has another type. unbind nulls the same fields and may be called only
 * once.
 */
package com.velvetro.tmmd.ui.news.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InteractionApplyFragment_ViewBinding implements Unbinder {
  private InteractionApplyFragment target;

  public InteractionApplyFragment_ViewBinding(InteractionApplyFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.ll_not_data = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'll_not_data'", LinearLayout.class);
    target.tv_not_data = Utils.findRequiredViewAsType(source, R.id.tv_not_data, "field 'tv_not_data'", TextView.class);
    target.iv_not_data = Utils.findRequiredViewAsType(source, R.id.iv_not_data, "field 'iv_not_data'", ImageView.class);
  }

  @Override
  public void unbind() {
    InteractionApplyFragment target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail at once.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.ll_not_data = null;
    target.tv_not_data = null;
    target.iv_not_data = null;
  }
}
