/*
 * Binds the four @BindView fields of GoddessVideoFragment for ButterKnife. The constructor looks
 * up each id in the inflated layout and assigns the typed view to its field, and unbind, which
 * onDestroyView calls, nulls those fields.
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

public class GoddessVideoFragment_ViewBinding implements Unbinder {
  private GoddessVideoFragment target;

  @UiThread
  public GoddessVideoFragment_ViewBinding(GoddessVideoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has a different type.
    target.imageViewVideo = Utils.findRequiredViewAsType(source, R.id.imageView_video, "field 'imageViewVideo'", ImageView.class);
    target.fragmentVideoTv = Utils.findRequiredViewAsType(source, R.id.fragment_video_tv, "field 'fragmentVideoTv'", TextView.class);
    target.fragmentVideoTv2 = Utils.findRequiredViewAsType(source, R.id.fragment_video_tv2, "field 'fragmentVideoTv2'", TextView.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoddessVideoFragment target = this.target;
    // Throws on a second unbind, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewVideo = null;
    target.fragmentVideoTv = null;
    target.fragmentVideoTv2 = null;
    target.imgVideo = null;
  }
}
