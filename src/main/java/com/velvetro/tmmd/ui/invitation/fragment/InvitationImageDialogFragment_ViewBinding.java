/*
 * Binds the dialog fragment's views for ButterKnife: the constructor finds three views by id in
 * the inflated layout and assigns them to the fragment's fields. unbind clears those fields and
 * the stored target, so it may run only once.
 */
package com.velvetro.tmmd.ui.invitation.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class InvitationImageDialogFragment_ViewBinding implements Unbinder {
  private InvitationImageDialogFragment target;

  @UiThread
  public InvitationImageDialogFragment_ViewBinding(InvitationImageDialogFragment target,
      View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has a different type, naming the
    // field in the message.
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.imgToolbarLeftIconJiaoziDialog = Utils.findRequiredViewAsType(source, R.id.img_toolbar_left_icon_jiaozi_dialog, "field 'imgToolbarLeftIconJiaoziDialog'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationImageDialogFragment target = this.target;
    // A second unbind fails here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPage = null;
    target.tvPosition = null;
    target.imgToolbarLeftIconJiaoziDialog = null;
  }
}
