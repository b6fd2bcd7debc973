/*
 * Fills RecruitDetailsActivity's view fields from its layout and clears them again on unbind. The
 * constructor resolves each field by id under a root view, by default the activity window's decor
 * view, and checks that the view found has the declared type. The bound views include toolbar
 * widgets, image and text views, several layout containers and two RecyclerViews. Binding must
 * happen after the content view is set, because every lookup is required and throws when its id is
 * missing.
 */
package com.velvetro.tmmd.ui.playmate.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;

public class RecruitDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound and is nulled by unbind, which is how a repeated unbind is
   * detected.
   */
  private RecruitDetailsActivity target;

  /**
   * Searches the whole window, so the activity's content view must already be in place.
   */
  @UiThread
  public RecruitDetailsActivity_ViewBinding(RecruitDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecruitDetailsActivity_ViewBinding(RecruitDetailsActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the error text, so a missing id points to the field that
    // failed. The lookup also fails if the layout uses a view that is not an instance of the class
    // given, here TextView.
    target.tvToolbarCenterText = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_center_text, "field 'tvToolbarCenterText'", TextView.class);
    target.linCenter = Utils.findRequiredViewAsType(source, R.id.lin_center, "field 'linCenter'", LinearLayout.class);
    target.imgToolbarLeftIcon = Utils.findRequiredViewAsType(source, R.id.img_toolbar_left_icon, "field 'imgToolbarLeftIcon'", ImageView.class);
    target.imgToolbarRightIcon = Utils.findRequiredViewAsType(source, R.id.img_toolbar_right_icon, "field 'imgToolbarRightIcon'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    // The view at this id must be a CustomRoundAngleImageView, not just any ImageView, or this
    // lookup fails.
    target.imgPlaymateDetailsHeda = Utils.findRequiredViewAsType(source, R.id.img_playmate_details_heda, "field 'imgPlaymateDetailsHeda'", CustomRoundAngleImageView.class);
    target.imgPlaymateDetailsSex = Utils.findRequiredViewAsType(source, R.id.img_playmate_details_sex, "field 'imgPlaymateDetailsSex'", ImageView.class);
    target.rlPlaymateDetailsTx = Utils.findRequiredViewAsType(source, R.id.rl_playmate_details_tx, "field 'rlPlaymateDetailsTx'", RelativeLayout.class);
    target.tvPlaymateDetailsName = Utils.findRequiredViewAsType(source, R.id.tv_playmate_details_name, "field 'tvPlaymateDetailsName'", TextView.class);
    target.imgPlaymateIsVip = Utils.findRequiredViewAsType(source, R.id.img_playmate_is_vip, "field 'imgPlaymateIsVip'", ImageView.class);
    target.tvPlaymateNumber = Utils.findRequiredViewAsType(source, R.id.tv_playmate_number, "field 'tvPlaymateNumber'", TextView.class);
    target.imgPlaymateDetailsEntered = Utils.findRequiredViewAsType(source, R.id.img_playmate_details_entered, "field 'imgPlaymateDetailsEntered'", ImageView.class);
    target.rlPlaymateDetailsXinxi = Utils.findRequiredViewAsType(source, R.id.rl_playmate_details_xinxi, "field 'rlPlaymateDetailsXinxi'", RelativeLayout.class);
    target.playmateTvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.playmate_tv_details_title, "field 'playmateTvDetailsTitle'", TextView.class);
    target.playmateTvDetailsTime = Utils.findRequiredViewAsType(source, R.id.playmate_tv_details_time, "field 'playmateTvDetailsTime'", TextView.class);
    target.playmateTvDetailsSketch = Utils.findRequiredViewAsType(source, R.id.playmate_tv_details_sketch, "field 'playmateTvDetailsSketch'", TextView.class);
    target.tvDetailsDestination = Utils.findRequiredViewAsType(source, R.id.tv_details_destination, "field 'tvDetailsDestination'", TextView.class);
    target.llDestination = Utils.findRequiredViewAsType(source, R.id.ll_destination, "field 'llDestination'", LinearLayout.class);
    target.tvDetailsTime = Utils.findRequiredViewAsType(source, R.id.tv_details_time, "field 'tvDetailsTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvPlaymateDetailsObject = Utils.findRequiredViewAsType(source, R.id.tv_playmate_details_object, "field 'tvPlaymateDetailsObject'", TextView.class);
    target.llObject = Utils.findRequiredViewAsType(source, R.id.ll_object, "field 'llObject'", LinearLayout.class);
    // Both RecyclerViews are bound as plain RecyclerView, and no adapter or layout manager is set
    // here.
    target.rvPlaymateDetailsTupian = Utils.findRequiredViewAsType(source, R.id.rv_playmate_details_tupian, "field 'rvPlaymateDetailsTupian'", RecyclerView.class);
    target.rlPlaymateNeirong = Utils.findRequiredViewAsType(source, R.id.rl_playmate_neirong, "field 'rlPlaymateNeirong'", RelativeLayout.class);
    target.rlQuanbu = Utils.findRequiredViewAsType(source, R.id.rl_quanbu, "field 'rlQuanbu'", RelativeLayout.class);
    target.rvPlaymateDetails = Utils.findRequiredViewAsType(source, R.id.rv_playmate_details, "field 'rvPlaymateDetails'", RecyclerView.class);
  }

  /**
   * Throws if called a second time; otherwise it drops the target before nulling its fields, so
   * later access to those fields in the activity sees null.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecruitDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound, covering every field the constructor
    // set.
    target.tvToolbarCenterText = null;
    target.linCenter = null;
    target.imgToolbarLeftIcon = null;
    target.imgToolbarRightIcon = null;
    target.toolbar = null;
    target.llToolbar = null;
    target.imgPlaymateDetailsHeda = null;
    target.imgPlaymateDetailsSex = null;
    target.rlPlaymateDetailsTx = null;
    target.tvPlaymateDetailsName = null;
    target.imgPlaymateIsVip = null;
    target.tvPlaymateNumber = null;
    target.imgPlaymateDetailsEntered = null;
    target.rlPlaymateDetailsXinxi = null;
    target.playmateTvDetailsTitle = null;
    target.playmateTvDetailsTime = null;
    target.playmateTvDetailsSketch = null;
    target.tvDetailsDestination = null;
    target.llDestination = null;
    target.tvDetailsTime = null;
    target.llTime = null;
    target.tvPlaymateDetailsObject = null;
    target.llObject = null;
    target.rvPlaymateDetailsTupian = null;
    target.rlPlaymateNeirong = null;
    target.rlQuanbu = null;
    target.rvPlaymateDetails = null;
  }
}
