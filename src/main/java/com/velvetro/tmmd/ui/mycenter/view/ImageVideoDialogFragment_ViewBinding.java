/*
 * Links each view field of ImageVideoDialogFragment to the view with its id in the inflated
 * dialog_viewpage layout, and clears the fields again on unbind. ButterKnife.bind in onCreateView
 * sets it up, and the returned Unbinder is kept and called in onDestroyView.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class ImageVideoDialogFragment_ViewBinding implements Unbinder {
  private ImageVideoDialogFragment target;

  public ImageVideoDialogFragment_ViewBinding(ImageVideoDialogFragment target, View source) {
    this.target = target;

    // A required lookup fails at bind time if the id is missing from the layout or the view has
    // another type.
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.imgToolbarLeftIconJiaoziDialog = Utils.findRequiredViewAsType(source, R.id.img_toolbar_left_icon_jiaozi_dialog, "field 'imgToolbarLeftIconJiaoziDialog'", ImageView.class);
    target.tvDialogShanchu = Utils.findRequiredViewAsType(source, R.id.tv_dialog_shanchu, "field 'tvDialogShanchu'", TextView.class);
    target.tvDialogIsYuehou = Utils.findRequiredViewAsType(source, R.id.tv_dialog_is_yuehou, "field 'tvDialogIsYuehou'", TextView.class);
    target.rlIsYuehoujifen = Utils.findRequiredViewAsType(source, R.id.rl_is_yuehoujifen, "field 'rlIsYuehoujifen'", RelativeLayout.class);
    target.imgDialogIsYuehou = Utils.findRequiredViewAsType(source, R.id.img_dialog_is_yuehou, "field 'imgDialogIsYuehou'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ImageVideoDialogFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws; each bind must be matched by
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old view tree be released while the fragment lives on.
    target.viewPage = null;
    target.tvPosition = null;
    target.imgToolbarLeftIconJiaoziDialog = null;
    target.tvDialogShanchu = null;
    target.tvDialogIsYuehou = null;
    target.rlIsYuehoujifen = null;
    target.imgDialogIsYuehou = null;
  }
}
