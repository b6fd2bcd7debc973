/*
 * Binds MyFansListActviity's list, refresh layout and empty-list placeholder by id. No click
 * listeners are attached, so unbind() only clears these three fields.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyFansListActviity_ViewBinding implements Unbinder {
  private MyFansListActviity target;

  public MyFansListActviity_ViewBinding(MyFansListActviity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing under source or the view has another type.
   */
  public MyFansListActviity_ViewBinding(MyFansListActviity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.main_que = Utils.findRequiredViewAsType(source, R.id.heimingdan_que, "field 'main_que'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Nulls the field before clearing views, so a repeated unbind() fails at the guard.
    MyFansListActviity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.main_que = null;
  }
}
