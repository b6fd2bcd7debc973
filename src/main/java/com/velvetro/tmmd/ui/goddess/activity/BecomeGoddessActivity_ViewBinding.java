/*
 * Connects BecomeGoddessActivity to its layout: each required view is found by id, cast to its
 * field's type and assigned, and six views get a click listener that forwards to the activity's
 * single onViewClicked(View). The clickable views are also kept in this binding so unbind can
 * detach their listeners. unbind nulls every view field it set on the activity and every listener,
 * and may run only once.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;

/**
 * Holds the activity until unbind; null afterwards marks the binding as released.
 */
public class BecomeGoddessActivity_ViewBinding implements Unbinder {
  private BecomeGoddessActivity target;

  /**
   * These six references keep the clicked views themselves, apart from the activity's fields, so
   * their listeners can still be removed after those fields are nulled.
   */
  private View imgBecomeFengmianView;

  private View llBecomeTianjiaView;

  private View tvBecomeZhaopianView;

  private View tvBecomeShipingView;

  private View imtBecomeTijiaoView;

  private View imgGoddessFanhuiView;

  @UiThread
  public BecomeGoddessActivity_ViewBinding(BecomeGoddessActivity target) {
    // The window's decor view is the search root, so every id must be present in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BecomeGoddessActivity_ViewBinding(final BecomeGoddessActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields are found and cast in one step; a missing id or a wrong type throws
    // IllegalStateException naming the field.
    target.imgToolbarLeftIcon = Utils.findRequiredViewAsType(source, R.id.img_toolbar_left_icon, "field 'imgToolbarLeftIcon'", ImageView.class);
    // For views that are both a field and clickable, the view is found once, cast for the field,
    // and that same object gets the listener.
    view = Utils.findRequiredView(source, R.id.img_become_fengmian, "field 'imgBecomeFengmian' and method 'onViewClicked'");
    target.imgBecomeFengmian = Utils.castView(view, R.id.img_become_fengmian, "field 'imgBecomeFengmian'", CustomRoundAngleImageView.class);
    imgBecomeFengmianView = view;
    // Each listener passes on the clicked view p0, so onViewClicked can tell the views apart by
    // id; a tap on img_become_fengmian arrives with p0.getId() equal to R.id.img_become_fengmian.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBecomeBiaoqianrenzheng = Utils.findRequiredViewAsType(source, R.id.rl_become_biaoqianrenzheng, "field 'rlBecomeBiaoqianrenzheng'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_become_tianjia, "field 'llBecomeTianjia' and method 'onViewClicked'");
    target.llBecomeTianjia = Utils.castView(view, R.id.ll_become_tianjia, "field 'llBecomeTianjia'", LinearLayout.class);
    llBecomeTianjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_become_zhaopian, "field 'tvBecomeZhaopian' and method 'onViewClicked'");
    target.tvBecomeZhaopian = Utils.castView(view, R.id.tv_become_zhaopian, "field 'tvBecomeZhaopian'", TextView.class);
    tvBecomeZhaopianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_become_shiping, "field 'tvBecomeShiping' and method 'onViewClicked'");
    target.tvBecomeShiping = Utils.castView(view, R.id.tv_become_shiping, "field 'tvBecomeShiping'", TextView.class);
    tvBecomeShipingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvBecomeZhaopian = Utils.findRequiredViewAsType(source, R.id.rv_become_zhaopian, "field 'rvBecomeZhaopian'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imt_become_tijiao, "field 'imtBecomeTijiao' and method 'onViewClicked'");
    target.imtBecomeTijiao = Utils.castView(view, R.id.imt_become_tijiao, "field 'imtBecomeTijiao'", ImageView.class);
    imtBecomeTijiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBecomeShuoming = Utils.findRequiredViewAsType(source, R.id.tv_become_shuoming, "field 'tvBecomeShuoming'", TextView.class);
    target.rlBecomeZhaopian = Utils.findRequiredViewAsType(source, R.id.rl_become_zhaopian, "field 'rlBecomeZhaopian'", RelativeLayout.class);
    target.tvBecomeJieshi2 = Utils.findRequiredViewAsType(source, R.id.tv_become_jieshi2, "field 'tvBecomeJieshi2'", TextView.class);
    // viewFenggei2 and viewFenggei are plain View fields, so findRequiredView is used without a
    // cast.
    target.viewFenggei2 = Utils.findRequiredView(source, R.id.view_fenggei2, "field 'viewFenggei2'");
    target.tvBecomeJieshi = Utils.findRequiredViewAsType(source, R.id.tv_become_jieshi, "field 'tvBecomeJieshi'", TextView.class);
    target.viewFenggei = Utils.findRequiredView(source, R.id.view_fenggei, "field 'viewFenggei'");
    target.imgShangchuangfenmian = Utils.findRequiredViewAsType(source, R.id.img_shangchuangfenmian, "field 'imgShangchuangfenmian'", ImageView.class);
    target.tvMyCenterName = Utils.findRequiredViewAsType(source, R.id.tv_my_center_name, "field 'tvMyCenterName'", TextView.class);
    // The back image has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.img_goddess_fanhui, "method 'onViewClicked'");
    imgGoddessFanhuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing it, so the fields below can still be nulled while
    // a repeated unbind is refused.
    BecomeGoddessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the activity's references to the layout's views once unbound.
    target.imgToolbarLeftIcon = null;
    target.imgBecomeFengmian = null;
    target.rlBecomeBiaoqianrenzheng = null;
    target.llBecomeTianjia = null;
    target.tvBecomeZhaopian = null;
    target.tvBecomeShiping = null;
    target.rvBecomeZhaopian = null;
    target.imtBecomeTijiao = null;
    target.tvBecomeShuoming = null;
    target.rlBecomeZhaopian = null;
    target.tvBecomeJieshi2 = null;
    target.viewFenggei2 = null;
    target.tvBecomeJieshi = null;
    target.viewFenggei = null;
    target.imgShangchuangfenmian = null;
    target.tvMyCenterName = null;

    // Listeners are removed through the references kept here, because the matching activity fields
    // were already cleared above.
    imgBecomeFengmianView.setOnClickListener(null);
    imgBecomeFengmianView = null;
    llBecomeTianjiaView.setOnClickListener(null);
    llBecomeTianjiaView = null;
    tvBecomeZhaopianView.setOnClickListener(null);
    tvBecomeZhaopianView = null;
    tvBecomeShipingView.setOnClickListener(null);
    tvBecomeShipingView = null;
    imtBecomeTijiaoView.setOnClickListener(null);
    imtBecomeTijiaoView = null;
    imgGoddessFanhuiView.setOnClickListener(null);
    imgGoddessFanhuiView = null;
  }
}
