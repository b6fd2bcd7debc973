/*
 * Binds tv_age on HomeChooseWomanActivity to its view and clears it again on unbind. The
 * one-argument constructor searches the window decor view.
 */
package com.velvetro.tmmd.ui.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class HomeChooseWomanActivity_ViewBinding implements Unbinder {
  private HomeChooseWomanActivity target;

  public HomeChooseWomanActivity_ViewBinding(HomeChooseWomanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeChooseWomanActivity_ViewBinding(HomeChooseWomanActivity target, View source) {
    this.target = target;

    // This throws if the layout has no tv_age view or if that view is not a TextView.
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeChooseWomanActivity target = this.target;
    // The target is nulled on the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_age = null;
  }
}
