/*
 * ButterKnife binding for RecommendFragment. The constructor resolves seven views from the given
 * root and writes them into the fragment's fields. unbind nulls every one of those fields and
 * drops the target, so the fragment holds no views afterwards.
 */
package com.velvetro.tmmd.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvetro.tmmd.R;

/**
 * Binds RecommendFragment's list, refresh layout, empty view and the two overlays.
 */
public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type. The quoted field name appears in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.ll_not_data = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'll_not_data'", LinearLayout.class);
    target.iv_not_data = Utils.findRequiredViewAsType(source, R.id.iv_not_data, "field 'iv_not_data'", ImageView.class);
    target.tv_not_data = Utils.findRequiredViewAsType(source, R.id.tv_not_data, "field 'tv_not_data'", TextView.class);
    // The not-logged-in and not-verified overlays are bound as plain View through
    // findRequiredView, so no type is checked for them.
    target.main_not_login = Utils.findRequiredView(source, R.id.main_not_login, "field 'main_not_login'");
    target.main_not_vip_authentication = Utils.findRequiredView(source, R.id.main_not_vip_authentication, "field 'main_not_vip_authentication'");
  }

  @Override
  public void unbind() {
    RecommendFragment target = this.target;
    // Because target becomes null on the first call, a repeated unbind fails loudly instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.ll_not_data = null;
    target.iv_not_data = null;
    target.tv_not_data = null;
    target.main_not_login = null;
    target.main_not_vip_authentication = null;
  }
}
