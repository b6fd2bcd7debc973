/*
 * Binds tv_age and tv_income on HomeChooseManActivity to their views and clears both again on
 * unbind. The one-argument constructor searches the activity's window decor view.
 */
package com.velvetro.tmmd.ui.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class HomeChooseManActivity_ViewBinding implements Unbinder {
  private HomeChooseManActivity target;

  public HomeChooseManActivity_ViewBinding(HomeChooseManActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeChooseManActivity_ViewBinding(HomeChooseManActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or if it is not a
    // TextView.
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeChooseManActivity target = this.target;
    // A second unbind throws, because the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_age = null;
    target.tv_income = null;
  }
}
