/*
 * Assigns each view field of UserDetailActivity from a root view by layout id, and clears the same
 * fields on unbind. Every lookup is required: a missing id or a view of a different class raises
 * an exception naming the field, so the layout and the types listed here must change together. No
 * click listeners are attached, so unbind only nulls fields and keeps no view references of its
 * own. The constructor must run after the activity's layout is inflated, and unbind may run only
 * once.
 */
package com.velvetro.tmmd.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.StatusBarHeightView;
import com.velvetro.tmmd.widget.flowlayout.TagFlowLayout;
import com.stx.xhb.xbanner.XBanner;

public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks the bindings as cleared.
   */
  private UserDetailActivity target;

  /**
   * Binds against the whole window, so every id below must exist in the activity's content view.
   */
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserDetailActivity_ViewBinding(UserDetailActivity target, View source) {
    this.target = target;

    // Each call finds the view under the id, checks it against the given class and casts it. The
    // quoted text is used only in the error message when the lookup fails.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.status_bar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'status_bar'", StatusBarHeightView.class);
    target.mTV = Utils.findRequiredViewAsType(source, R.id.mTV, "field 'mTV'", TextView.class);
    // The field and id names differ here: mBanner is bound from the banner id, so renaming either
    // side means changing this line.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", XBanner.class);
    target.car = Utils.findRequiredViewAsType(source, R.id.car, "field 'car'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    // mTvNickname comes from tv_nickname. The quoted field name should track the Java field so
    // errors point at the right member.
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.img_gz = Utils.findRequiredViewAsType(source, R.id.img_gz, "field 'img_gz'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    // The cl_ views are bound as ConstraintLayout, so the layout must declare those ids on that
    // class or binding fails at runtime.
    target.cl_lx = Utils.findRequiredViewAsType(source, R.id.cl_lx, "field 'cl_lx'", ConstraintLayout.class);
    target.content_lx = Utils.findRequiredViewAsType(source, R.id.content_lx, "field 'content_lx'", TextView.class);
    target.content_yy = Utils.findRequiredViewAsType(source, R.id.content_yy, "field 'content_yy'", TextView.class);
    target.cl_yy = Utils.findRequiredViewAsType(source, R.id.cl_yy, "field 'cl_yy'", ConstraintLayout.class);
    target.ll_lx = Utils.findRequiredViewAsType(source, R.id.ll_lx, "field 'll_lx'", LinearLayout.class);
    target.recyclerViewXc = Utils.findRequiredViewAsType(source, R.id.recyclerViewXc, "field 'recyclerViewXc'", RecyclerView.class);
    target.ll_dt_more = Utils.findRequiredViewAsType(source, R.id.ll_dt_more, "field 'll_dt_more'", LinearLayout.class);
    target.ll_dt = Utils.findRequiredViewAsType(source, R.id.ll_dt, "field 'll_dt'", LinearLayout.class);
    target.cl_yq = Utils.findRequiredViewAsType(source, R.id.cl_yq, "field 'cl_yq'", ConstraintLayout.class);
    target.cl_kf = Utils.findRequiredViewAsType(source, R.id.cl_kf, "field 'cl_kf'", ConstraintLayout.class);
    target.tv_bt_1 = Utils.findRequiredViewAsType(source, R.id.tv_bt_1, "field 'tv_bt_1'", TextView.class);
    target.img_bt_1 = Utils.findRequiredViewAsType(source, R.id.img_bt_1, "field 'img_bt_1'", ImageView.class);
    target.img_bt_2 = Utils.findRequiredViewAsType(source, R.id.img_bt_2, "field 'img_bt_2'", ImageView.class);
    target.img_bt_3 = Utils.findRequiredViewAsType(source, R.id.img_bt_3, "field 'img_bt_3'", ImageView.class);
    target.img_bt_4 = Utils.findRequiredViewAsType(source, R.id.img_bt_4, "field 'img_bt_4'", ImageView.class);
    target.bf = Utils.findRequiredViewAsType(source, R.id.bf, "field 'bf'", ImageView.class);
    target.ll_img_more = Utils.findRequiredViewAsType(source, R.id.ll_img_more, "field 'll_img_more'", LinearLayout.class);
    target.ll_traits = Utils.findRequiredViewAsType(source, R.id.ll_traits, "field 'll_traits'", LinearLayout.class);
    // The traits lists map underscored ids to camel-case fields: traits_recyclerview to
    // traitsRecyclerview, and traits_like_recyclerview to traitsLikeRecyclerview.
    target.traitsRecyclerview = Utils.findRequiredViewAsType(source, R.id.traits_recyclerview, "field 'traitsRecyclerview'", RecyclerView.class);
    target.ll_traits_more = Utils.findRequiredViewAsType(source, R.id.ll_traits_more, "field 'll_traits_more'", LinearLayout.class);
    target.ll_like_traits = Utils.findRequiredViewAsType(source, R.id.ll_like_traits, "field 'll_like_traits'", LinearLayout.class);
    target.traitsLikeRecyclerview = Utils.findRequiredViewAsType(source, R.id.traits_like_recyclerview, "field 'traitsLikeRecyclerview'", RecyclerView.class);
    target.ll_like_traits_more = Utils.findRequiredViewAsType(source, R.id.ll_like_traits_more, "field 'll_like_traits_more'", LinearLayout.class);
    target.ll_gift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'll_gift'", LinearLayout.class);
    target.recyclerViewGift = Utils.findRequiredViewAsType(source, R.id.recyclerViewGift, "field 'recyclerViewGift'", RecyclerView.class);
    // gift_tv feeds giftTv, a TextView bound next to the gift list above.
    target.giftTv = Utils.findRequiredViewAsType(source, R.id.gift_tv, "field 'giftTv'", TextView.class);
    // mFlSearchRecords is the only field typed as the app's TagFlowLayout, and it is bound from
    // fl_search_records.
    target.mFlSearchRecords = Utils.findRequiredViewAsType(source, R.id.fl_search_records, "field 'mFlSearchRecords'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    UserDetailActivity target = this.target;
    // A second unbind throws instead of silently succeeding, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound, and each assignment in the constructor has
    // a matching null here, so adding a binding means adding its reset too.
    target.scrollView = null;
    target.status_bar = null;
    target.mTV = null;
    target.mBanner = null;
    target.car = null;
    target.image = null;
    target.tv_number = null;
    target.mTvNickname = null;
    target.content = null;
    target.img_gz = null;
    target.iv_vip = null;
    target.cl_lx = null;
    target.content_lx = null;
    target.content_yy = null;
    target.cl_yy = null;
    target.ll_lx = null;
    target.recyclerViewXc = null;
    target.ll_dt_more = null;
    target.ll_dt = null;
    target.cl_yq = null;
    target.cl_kf = null;
    target.tv_bt_1 = null;
    target.img_bt_1 = null;
    target.img_bt_2 = null;
    target.img_bt_3 = null;
    target.img_bt_4 = null;
    target.bf = null;
    target.ll_img_more = null;
    target.ll_traits = null;
    target.traitsRecyclerview = null;
    target.ll_traits_more = null;
    target.ll_like_traits = null;
    target.traitsLikeRecyclerview = null;
    target.ll_like_traits_more = null;
    target.ll_gift = null;
    target.recyclerViewGift = null;
    target.giftTv = null;
    target.mFlSearchRecords = null;
  }
}
