/*
 * Binds the three views in HisDevelopmentsActivity's layout to the activity's fields, and later
 * releases them. The one-argument constructor searches the window's decor view. The two-argument
 * one searches whatever root it is given. Each lookup fails at once if its id is missing or has
 * another type. unbind nulls the fields so the activity no longer holds the views, and it may be
 * called only once.
 */
package com.velvetro.tmmd.ui.homePage.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HisDevelopmentsActivity_ViewBinding implements Unbinder {
  private HisDevelopmentsActivity target;

  @UiThread
  public HisDevelopmentsActivity_ViewBinding(HisDevelopmentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HisDevelopmentsActivity_ViewBinding(HisDevelopmentsActivity target, View source) {
    this.target = target;

    target.rvHis = Utils.findRequiredViewAsType(source, R.id.rv_his, "field 'rvHis'", RecyclerView.class);
    target.refreshLayoutManagementList = Utils.findRequiredViewAsType(source, R.id.refreshLayout_management_list, "field 'refreshLayoutManagementList'", SmartRefreshLayout.class);
    target.hisDevelopmentsQue = Utils.findRequiredViewAsType(source, R.id.his_developments_que, "field 'hisDevelopmentsQue'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisDevelopmentsActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHis = null;
    target.refreshLayoutManagementList = null;
    target.hisDevelopmentsQue = null;
  }
}
