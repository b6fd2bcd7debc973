/*
 * Binds UserImageVideoDialogFragment's pager, position text and two toolbar images to an inflated
 * view by id, and unbind releases them. A second unbind throws IllegalStateException.
 */
package com.velvetro.tmmd.ui.homePage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.homePage.view.CustomScrollViewPager;

public class UserImageVideoDialogFragment_ViewBinding implements Unbinder {
  private UserImageVideoDialogFragment target;

  /**
   * The viewPage lookup requires a CustomScrollViewPager, so any other view class under that id
   * makes binding fail with the quoted field name.
   */
  public UserImageVideoDialogFragment_ViewBinding(UserImageVideoDialogFragment target,
      View source) {
    this.target = target;

    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", CustomScrollViewPager.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.imgToolbarLeftIconJiaoziDialog = Utils.findRequiredViewAsType(source, R.id.img_toolbar_left_icon_jiaozi_dialog, "field 'imgToolbarLeftIconJiaoziDialog'", ImageView.class);
    target.imgSiliaota = Utils.findRequiredViewAsType(source, R.id.img_siliaota, "field 'imgSiliaota'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserImageVideoDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes any later unbind hit the null check.
    this.target = null;

    // After this the four fields are null, so the target must not touch them until it binds again.
    target.viewPage = null;
    target.tvPosition = null;
    target.imgToolbarLeftIconJiaoziDialog = null;
    target.imgSiliaota = null;
  }
}
