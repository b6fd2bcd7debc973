/*
 * Looks up the required TextView with id number under the given root and stores it in the
 * activity's number field. unbind clears that field and the stored target, so a second unbind
 * throws IllegalStateException.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

/**
 * Binds the coin count of GoldCoinActivity.
 */
public class GoldCoinActivity_ViewBinding implements Unbinder {
  private GoldCoinActivity target;

  public GoldCoinActivity_ViewBinding(GoldCoinActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GoldCoinActivity_ViewBinding(final GoldCoinActivity target, View source) {
    this.target = target;

    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
  }

  @Override
  public void unbind() {
    GoldCoinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.number = null;
  }
}
