/*
 * Binds MembershipCenterActivity's layout views into its fields and routes clicks to its handlers,
 * then releases them again. The constructor looks up each view by id in the source view and casts
 * it to the field's type. Four clickable views are also kept in private fields, so that unbind()
 * can detach their listeners after clearing the activity's fields. One instance binds once and may
 * be unbound only once.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;

public class MembershipCenterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, which makes a second unbind() throw.
   */
  private MembershipCenterActivity target;

  /**
   * Each of these four fields holds a view that got a click listener, kept only so unbind() can
   * remove that listener.
   */
  private View rlWalletZhifubaoClickView;

  private View rlWalletWeixinClickView;

  private View btWalletRechargeClickView;

  private View imgHuiyuanFanhuiClickView;

  /**
   * Binds against the window's decor view, so the activity must already have set its content view
   * before this constructor runs, or the required lookups fail.
   */
  public MembershipCenterActivity_ViewBinding(MembershipCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills every annotated field of target from views found under source; a missing id or wrong
   * view type makes the Utils lookups throw, with the quoted description naming the field or
   * method that needed it.
   */
  public MembershipCenterActivity_ViewBinding(MembershipCenterActivity target, View source) {
    this.target = target;

    View view;
    target.tvMembershipIsVip = Utils.findRequiredViewAsType(source, R.id.tv_membership_is_vip, "field 'tvMembershipIsVip'", LinearLayout.class);
    target.rvWalletRecharge = Utils.findRequiredViewAsType(source, R.id.rv_wallet_recharge, "field 'rvWalletRecharge'", RecyclerView.class);
    target.zhifubao = Utils.findRequiredViewAsType(source, R.id.zhifubao, "field 'zhifubao'", ImageView.class);
    target.imgWalletZhifubao = Utils.findRequiredViewAsType(source, R.id.img_wallet_zhifubao, "field 'imgWalletZhifubao'", ImageView.class);
    // A view that is both a field and a click target is found once as a plain View, then cast for
    // the field, so the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.rl_wallet_zhifubao, "field 'rlWalletZhifubao' and method 'onViewClicked'");
    target.rlWalletZhifubao = Utils.castView(view, R.id.rl_wallet_zhifubao, "field 'rlWalletZhifubao'", RelativeLayout.class);
    rlWalletZhifubaoClickView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so doClick runs at most once per burst of
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so the activity's onViewClicked(View) can branch on its
        // id; the zhifubao, weixin and recharge clicks all share this handler.
        target.onViewClicked(p0);
      }
    });
    target.weixin = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'weixin'", ImageView.class);
    target.imgWalletWeixin = Utils.findRequiredViewAsType(source, R.id.img_wallet_weixin, "field 'imgWalletWeixin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_wallet_weixin, "field 'rlWalletWeixin' and method 'onViewClicked'");
    target.rlWalletWeixin = Utils.castView(view, R.id.rl_wallet_weixin, "field 'rlWalletWeixin'", RelativeLayout.class);
    rlWalletWeixinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_wallet_recharge, "field 'btWalletRecharge' and method 'onViewClicked'");
    target.btWalletRecharge = Utils.castView(view, R.id.bt_wallet_recharge, "field 'btWalletRecharge'", Button.class);
    btWalletRechargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShipJine = Utils.findRequiredViewAsType(source, R.id.tv_ship_jine, "field 'tvShipJine'", TextView.class);
    target.tvKandesheng = Utils.findRequiredViewAsType(source, R.id.tv_kandesheng, "field 'tvKandesheng'", TextView.class);
    target.tvKandesheng2 = Utils.findRequiredViewAsType(source, R.id.tv_kandesheng2, "field 'tvKandesheng2'", TextView.class);
    target.tvTequan = Utils.findRequiredViewAsType(source, R.id.tv_tequan, "field 'tvTequan'", TextView.class);
    target.tvTequan2 = Utils.findRequiredViewAsType(source, R.id.tv_tequan2, "field 'tvTequan2'", TextView.class);
    target.imgInitationHeda = Utils.findRequiredViewAsType(source, R.id.img_initation_heda, "field 'imgInitationHeda'", CustomRoundAngleImageView.class);
    target.tvInvitationName = Utils.findRequiredViewAsType(source, R.id.tv_invitation_name, "field 'tvInvitationName'", TextView.class);
    target.tvInvitationTime = Utils.findRequiredViewAsType(source, R.id.tv_invitation_time, "field 'tvInvitationTime'", TextView.class);
    target.imgInvitationShenfen = Utils.findRequiredViewAsType(source, R.id.img_invitation_shenfen, "field 'imgInvitationShenfen'", ImageView.class);
    target.imgInvitationIsVip = Utils.findRequiredViewAsType(source, R.id.img_invitation_is_vip, "field 'imgInvitationIsVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_huiyuan_fanhui, "field 'imgHuiyuanFanhui' and method 'onViewClicked'");
    target.imgHuiyuanFanhui = Utils.castView(view, R.id.img_huiyuan_fanhui, "field 'imgHuiyuanFanhui'", ImageView.class);
    imgHuiyuanFanhuiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back image calls the no-argument onViewClicked() overload, so that handler does not
        // get the view.
        target.onViewClicked();
      }
    });
    target.huiyuanDaoqi = Utils.findRequiredViewAsType(source, R.id.huiyuan_daoqi, "field 'huiyuanDaoqi'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local first, so the field can be cleared before the views are released.
    MembershipCenterActivity target = this.target;
    // Guards against a double unbind, since the listener fields below are already null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMembershipIsVip = null;
    target.rvWalletRecharge = null;
    target.zhifubao = null;
    target.imgWalletZhifubao = null;
    target.rlWalletZhifubao = null;
    target.weixin = null;
    target.imgWalletWeixin = null;
    target.rlWalletWeixin = null;
    target.btWalletRecharge = null;
    target.tvShipJine = null;
    target.tvKandesheng = null;
    target.tvKandesheng2 = null;
    target.tvTequan = null;
    target.tvTequan2 = null;
    target.imgInitationHeda = null;
    target.tvInvitationName = null;
    target.tvInvitationTime = null;
    target.imgInvitationShenfen = null;
    target.imgInvitationIsVip = null;
    target.imgHuiyuanFanhui = null;
    target.huiyuanDaoqi = null;

    // Detaching the listeners stops the anonymous listeners, which capture target, from calling
    // the activity after unbinding.
    rlWalletZhifubaoClickView.setOnClickListener(null);
    rlWalletZhifubaoClickView = null;
    rlWalletWeixinClickView.setOnClickListener(null);
    rlWalletWeixinClickView = null;
    btWalletRechargeClickView.setOnClickListener(null);
    btWalletRechargeClickView = null;
    imgHuiyuanFanhuiClickView.setOnClickListener(null);
    imgHuiyuanFanhuiClickView = null;
  }
}
