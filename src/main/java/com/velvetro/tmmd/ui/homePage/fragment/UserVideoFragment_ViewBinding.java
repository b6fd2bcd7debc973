/*
 * Binds UserVideoFragment's five view fields by id when ButterKnife.bind runs in onCreateView, and
 * clears them on unbind. A second unbind throws IllegalStateException.
 */
package com.velvetro.tmmd.ui.homePage.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class UserVideoFragment_ViewBinding implements Unbinder {
  private UserVideoFragment target;

  /**
   * Every id must exist in the inflated fragment_video layout with the matching view class, or
   * binding fails with an error naming the quoted field.
   */
  public UserVideoFragment_ViewBinding(UserVideoFragment target, View source) {
    this.target = target;

    target.imageViewVideo = Utils.findRequiredViewAsType(source, R.id.imageView_video, "field 'imageViewVideo'", ImageView.class);
    target.fragmentVideoTv = Utils.findRequiredViewAsType(source, R.id.fragment_video_tv, "field 'fragmentVideoTv'", TextView.class);
    target.fragmentVideoTv2 = Utils.findRequiredViewAsType(source, R.id.fragment_video_tv2, "field 'fragmentVideoTv2'", TextView.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    target.fragmentBtn2 = Utils.findRequiredViewAsType(source, R.id.fragment_btn_2, "field 'fragmentBtn2'", Button.class);
  }

  @Override
  public void unbind() {
    UserVideoFragment target = this.target;
    // A null target means unbind already ran. Clearing it before the fields releases the fragment
    // and makes any repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the old views. The fragment must bind a new view before it uses
    // them again.
    target.imageViewVideo = null;
    target.fragmentVideoTv = null;
    target.fragmentVideoTv2 = null;
    target.imgVideo = null;
    target.fragmentBtn2 = null;
  }
}
