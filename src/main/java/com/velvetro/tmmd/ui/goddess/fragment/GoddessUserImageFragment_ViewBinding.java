/*
 * Connects the six view fields of GoddessUserImageFragment to views in the inflated layout and
 * clears them again. The constructor finds each id in source through Utils.findRequiredViewAsType,
 * which fails on a missing id or a view of the wrong type. The string argument names the field in
 * that error. unbind nulls target first and then each field.
 */
package com.velvetro.tmmd.ui.goddess.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.homePage.view.CountDownView;

public class GoddessUserImageFragment_ViewBinding implements Unbinder {
  private GoddessUserImageFragment target;

  @UiThread
  public GoddessUserImageFragment_ViewBinding(GoddessUserImageFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.fragmentTv = Utils.findRequiredViewAsType(source, R.id.fragment_tv, "field 'fragmentTv'", TextView.class);
    target.fragmentTv2 = Utils.findRequiredViewAsType(source, R.id.fragment_tv_2, "field 'fragmentTv2'", TextView.class);
    target.zhenshirenzheng = Utils.findRequiredViewAsType(source, R.id.zhenshirenzheng, "field 'zhenshirenzheng'", ImageView.class);
    target.cdvTime = Utils.findRequiredViewAsType(source, R.id.cdv_time, "field 'cdvTime'", CountDownView.class);
    target.fragmentBtn = Utils.findRequiredViewAsType(source, R.id.fragment_btn, "field 'fragmentBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoddessUserImageFragment target = this.target;
    // A second call finds target null and throws here, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, the fragment's own code sees null views, which its timer callbacks check for.
    target.imageView = null;
    target.fragmentTv = null;
    target.fragmentTv2 = null;
    target.zhenshirenzheng = null;
    target.cdvTime = null;
    target.fragmentBtn = null;
  }
}
