/*
 * Binds the four view fields of GoddessUserImageVideoDialogFragment, a CustomScrollViewPager, a
 * position TextView and two ImageViews, to views found by id in source, and clears them on unbind.
 * Each lookup is required, so a layout lacking any of these ids fails at construction instead of
 * leaving a null field.
 */
package com.velvetro.tmmd.ui.goddess.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.homePage.view.CustomScrollViewPager;

public class GoddessUserImageVideoDialogFragment_ViewBinding implements Unbinder {
  private GoddessUserImageVideoDialogFragment target;

  @UiThread
  public GoddessUserImageVideoDialogFragment_ViewBinding(GoddessUserImageVideoDialogFragment target,
      View source) {
    this.target = target;

    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", CustomScrollViewPager.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.imgToolbarLeftIconJiaoziDialog = Utils.findRequiredViewAsType(source, R.id.img_toolbar_left_icon_jiaozi_dialog, "field 'imgToolbarLeftIconJiaoziDialog'", ImageView.class);
    target.imgSiliaota = Utils.findRequiredViewAsType(source, R.id.img_siliaota, "field 'imgSiliaota'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoddessUserImageVideoDialogFragment target = this.target;
    // target is read and set to null before the fields are cleared, so a repeat call throws
    // IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPage = null;
    target.tvPosition = null;
    target.imgToolbarLeftIconJiaoziDialog = null;
    target.imgSiliaota = null;
  }
}
