/*
 * Binds the views of the invitation details screen to fields of InvitationDetailsActivity and
 * wires one click handler. A constructor looks up each view by id under a root, casts it to the
 * named class and stores it in the activity. It then attaches a debouncing listener to the
 * operation view that forwards clicks to the activity's onViewClicked. The operation view is kept
 * in this binding so unbind can detach that listener; unbind also nulls the activity fields and
 * throws if called twice.
 */
package com.velvetro.tmmd.ui.invitation.activity;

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
import com.stx.xhb.xbanner.XBanner;

import de.hdodenhof.circleimageview.CircleImageView;

/*
 邀约 详情    界面
 */
public class InvitationDetailsActivity_ViewBinding implements Unbinder {
  private InvitationDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity has no field for this view.
   */
  private View clOperationView;

  @UiThread
  public InvitationDetailsActivity_ViewBinding(InvitationDetailsActivity target) {
    // Decor view root: the content view must be set before this runs, or the first required lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationDetailsActivity_ViewBinding(final InvitationDetailsActivity target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException when the id is missing or the cast
    // fails, naming the field from the quoted text; binding stops at the first failure.
    target.tvInvitationTime = Utils.findRequiredViewAsType(source, R.id.tv_invitation_time, "field 'tvInvitationTime'", TextView.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tv_destination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tv_destination'", TextView.class);
    target. tv_travel_time = Utils.findRequiredViewAsType(source, R.id.tv_travel_time, "field 'tv_travel_time'", TextView.class);
    target.tvInvitationAddress = Utils.findRequiredViewAsType(source, R.id.tv_invitation_address, "field 'tvInvitationAddress'", TextView.class);
    target.tvInvitationContent = Utils.findRequiredViewAsType(source, R.id.tv_invitation_content, "field 'tvInvitationContent'", TextView.class);
    // The cast follows the class argument, so the layout's view for ll_dianzan must be a TextView,
    // whatever the field's prefix suggests.
    target.llDianzan = Utils.findRequiredViewAsType(source, R.id.ll_dianzan, "field 'llDianzan'", TextView.class);
    target.tvBaoming = Utils.findRequiredViewAsType(source, R.id.tv_baoming, "field 'tvBaoming'", TextView.class);
    target.llBaoming = Utils.findRequiredViewAsType(source, R.id.ll_baoming, "field 'llBaoming'", LinearLayout.class);
    target.tvJiesuBaoming = Utils.findRequiredViewAsType(source, R.id.tv_jiesu_baoming, "field 'tvJiesuBaoming'", TextView.class);
    target.llJieshuBaoming = Utils.findRequiredViewAsType(source, R.id.ll_jieshu_baoming, "field 'llJieshuBaoming'", LinearLayout.class);
    target.llAsd = Utils.findRequiredViewAsType(source, R.id.ll_asd, "field 'llAsd'", LinearLayout.class);
    target.tubiao = Utils.findRequiredViewAsType(source, R.id.tubiao, "field 'tubiao'", ImageView.class);
    target.rvDianzan = Utils.findRequiredViewAsType(source, R.id.rv_dianzan, "field 'rvDianzan'", RecyclerView.class);
    target.rlQuanbu = Utils.findRequiredViewAsType(source, R.id.rl_quanbu, "field 'rlQuanbu'", RelativeLayout.class);
    // No class is given, so view is stored as a plain View with no cast.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.rvDetails = Utils.findRequiredViewAsType(source, R.id.rv_details, "field 'rvDetails'", RecyclerView.class);
    target.llZxc = Utils.findRequiredViewAsType(source, R.id.ll_zxc, "field 'llZxc'", RelativeLayout.class);

    target.imgToolbarRightIcon = Utils.findRequiredViewAsType(source, R.id.img_toolbar_right_icon, "field 'imgToolbarRightIcon'", ImageView.class);
    target.  mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", XBanner.class);
    target. mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target. mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mIvYearVip = Utils.findRequiredViewAsType(source, R.id.iv_year_vip, "field 'mIvYearVip'", ImageView.class);
    target.ll_sex_age = Utils.findRequiredViewAsType(source, R.id.ll_sex_age, "field 'll_sex_age'", LinearLayout.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.woman_rz = Utils.findRequiredViewAsType(source, R.id.woman_rz, "field 'woman_rz'", ImageView.class);
    target.man_rz = Utils.findRequiredViewAsType(source, R.id.man_rz, "field 'man_rz'", ImageView.class);
    // The quoted text names the handler method rather than a field, for the error raised if
    // cl_operation is missing.
    clOperationView = Utils.findRequiredView(source, R.id.cl_operation, "method 'onViewClicked'");
    // The debouncing listener ignores further clicks until its re-enable, posted to the main
    // thread, has run, so a fast double tap reaches onViewClicked only once.
    clOperationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });

  }

  @Override
  @CallSuper public void unbind() {
    InvitationDetailsActivity target = this.target;
    // On a repeated call target is already null, so this throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

  // Nulling the fields drops the activity's references to its views; reads of these fields after
  // unbind return null.
  target.tvInvitationTime = null;
  target.tvTheme = null;
  target.tvTime = null;
  target.tv_destination = null;
  target.tv_travel_time = null;
  target.tvInvitationAddress = null;
  target.tvInvitationContent = null;
  target.llDianzan = null;
  target.tvBaoming = null;
  target.llBaoming = null;
  target.tvJiesuBaoming = null;
  target.llJieshuBaoming = null;
  target.llAsd = null;
  target.tubiao = null;
  target.rvDianzan = null;
  target.rlQuanbu = null;
  target.view = null;
  target.rvDetails = null;
  target.llZxc = null;

    target.imgToolbarRightIcon = null;
    target. mBanner = null;
    target.mIvCover = null;
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mIvYearVip = null;
    target.ll_sex_age = null;
    target.sex = null;
    target.age = null;
    target.woman_rz = null;
    target.man_rz = null;

    // Removing the listener stops clicks from reaching the captured activity after unbind;
    // clearing the field then releases the view from this binding.
    clOperationView.setOnClickListener(null);
    clOperationView = null;
}
}
