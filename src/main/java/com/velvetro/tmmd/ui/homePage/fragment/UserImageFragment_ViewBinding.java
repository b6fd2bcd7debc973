/*
 * Connects UserImageFragment's six view fields to the views of an inflated layout, and later
 * disconnects them. ButterKnife.bind in the fragment's onCreateView reaches this constructor, and
 * onDestroyView calls unbind through the Unbinder it kept.
 */
package com.velvetro.tmmd.ui.homePage.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.homePage.view.CountDownView;

public class UserImageFragment_ViewBinding implements Unbinder {
  private UserImageFragment target;

  /**
   * Each lookup is by id under source. If the id is missing or the view has another class, it
   * fails with an error naming the quoted field, so the layout must contain all six ids.
   */
  public UserImageFragment_ViewBinding(UserImageFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.fragmentTv = Utils.findRequiredViewAsType(source, R.id.fragment_tv, "field 'fragmentTv'", TextView.class);
    target.fragmentTv2 = Utils.findRequiredViewAsType(source, R.id.fragment_tv_2, "field 'fragmentTv2'", TextView.class);
    target.zhenshirenzheng = Utils.findRequiredViewAsType(source, R.id.zhenshirenzheng, "field 'zhenshirenzheng'", ImageView.class);
    target.cdvTime = Utils.findRequiredViewAsType(source, R.id.cdv_time, "field 'cdvTime'", CountDownView.class);
    target.fragmentBtn = Utils.findRequiredViewAsType(source, R.id.fragment_btn, "field 'fragmentBtn'", Button.class);
  }

  @Override
  public void unbind() {
    UserImageFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops holding the fragment.
    this.target = null;

    // Nulling the view fields lets the old view hierarchy be collected while the fragment instance
    // lives on.
    target.imageView = null;
    target.fragmentTv = null;
    target.fragmentTv2 = null;
    target.zhenshirenzheng = null;
    target.cdvTime = null;
    target.fragmentBtn = null;
  }
}
