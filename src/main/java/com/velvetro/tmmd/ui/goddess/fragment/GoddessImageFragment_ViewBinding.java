/*
 * Looks up the image view, text view and verification icon of GoddessImageFragment in the given
 * root view and stores them on the fragment. unbind clears those fields once and throws if called
 * again.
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

public class GoddessImageFragment_ViewBinding implements Unbinder {
  private GoddessImageFragment target;

  @UiThread
  public GoddessImageFragment_ViewBinding(GoddessImageFragment target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id or mismatched type fails here instead of leaving a
    // null field.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.fragmentTv = Utils.findRequiredViewAsType(source, R.id.fragment_tv, "field 'fragmentTv'", TextView.class);
    target.zhenshirenzheng = Utils.findRequiredViewAsType(source, R.id.zhenshirenzheng, "field 'zhenshirenzheng'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoddessImageFragment target = this.target;
    // target is nulled below, so this guard makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.fragmentTv = null;
    target.zhenshirenzheng = null;
  }
}
