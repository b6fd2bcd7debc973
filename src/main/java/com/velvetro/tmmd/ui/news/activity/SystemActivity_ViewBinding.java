/*
 * Fills SystemActivity's list, refresh layout, empty-state container and empty-state image fields
 * by id, and throws at construction when a view is missing or has another type. The one-argument
 * constructor looks them up under the window's decor view. unbind clears the stored target first,
 * so it works once and any later call throws; it then nulls each bound field.
 */
package com.velvetro.tmmd.ui.news.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SystemActivity_ViewBinding implements Unbinder {
  private SystemActivity target;

  public SystemActivity_ViewBinding(SystemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemActivity_ViewBinding(SystemActivity target, View source) {
    this.target = target;

    target.itemSystemRv = Utils.findRequiredViewAsType(source, R.id.item_system_rv, "field 'itemSystemRv'", RecyclerView.class);
    target.refreshLayoutSystemList = Utils.findRequiredViewAsType(source, R.id.refreshLayout_system_list, "field 'refreshLayoutSystemList'", SmartRefreshLayout.class);
    // The ll_not_data container is stored in the field named systemQue.
    target.systemQue = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'systemQue'", LinearLayout.class);
    target.iv_not_data = Utils.findRequiredViewAsType(source, R.id.iv_not_data, "field 'iv_not_data'", ImageView.class);
  }

  @Override
  public void unbind() {
    SystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemSystemRv = null;
    target.refreshLayoutSystemList = null;
    target.systemQue = null;
    target.iv_not_data = null;
  }
}
