/*
 * Binds the seven views of GoddessImageVideoDialogFragment from the given root onto its fields:
 * the pager, the position counter, the close icon, the delete text, the snapchat label, its row
 * and its check box. It wires no click listeners; the fragment attaches those itself in
 * onCreateView after binding. unbind nulls every field once, so the fragment must not touch these
 * views after onDestroyView.
 */
package com.velvetro.tmmd.ui.goddess.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class GoddessImageVideoDialogFragment_ViewBinding implements Unbinder {
  private GoddessImageVideoDialogFragment target;

  @UiThread
  public GoddessImageVideoDialogFragment_ViewBinding(GoddessImageVideoDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws here, naming the
    // field in the message.
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.imgToolbarLeftIconJiaoziDialog = Utils.findRequiredViewAsType(source, R.id.img_toolbar_left_icon_jiaozi_dialog, "field 'imgToolbarLeftIconJiaoziDialog'", ImageView.class);
    target.tvDialogShanchu = Utils.findRequiredViewAsType(source, R.id.tv_dialog_shanchu, "field 'tvDialogShanchu'", TextView.class);
    target.tvDialogIsYuehou = Utils.findRequiredViewAsType(source, R.id.tv_dialog_is_yuehou, "field 'tvDialogIsYuehou'", TextView.class);
    target.rlIsYuehoujifen = Utils.findRequiredViewAsType(source, R.id.rl_is_yuehoujifen, "field 'rlIsYuehoujifen'", RelativeLayout.class);
    // The check box is stored as a CheckBox so the fragment can read and set its checked state.
    target.imgDialogIsYuehou = Utils.findRequiredViewAsType(source, R.id.img_dialog_is_yuehou, "field 'imgDialogIsYuehou'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoddessImageVideoDialogFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the fragment after its view is destroyed.
    target.viewPage = null;
    target.tvPosition = null;
    target.imgToolbarLeftIconJiaoziDialog = null;
    target.tvDialogShanchu = null;
    target.tvDialogIsYuehou = null;
    target.rlIsYuehoujifen = null;
    target.imgDialogIsYuehou = null;
  }
}
