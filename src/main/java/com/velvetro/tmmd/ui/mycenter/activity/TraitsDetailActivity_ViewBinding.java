/*
 * Binds TraitsDetailActivity's add_traits ImageView from the window's decor view when constructed,
 * and clears it in unbind, which throws if called a second time.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class TraitsDetailActivity_ViewBinding implements Unbinder {
  private TraitsDetailActivity target;

  public TraitsDetailActivity_ViewBinding(TraitsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TraitsDetailActivity_ViewBinding(TraitsDetailActivity target, View source) {
    this.target = target;

    // This is the only bound view; the header views are looked up by hand in the activity.
    target.add_traits = Utils.findRequiredViewAsType(source, R.id.add_traits, "field 'add_traits'", ImageView.class);
  }

  @Override
  public void unbind() {
    TraitsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_traits = null;
  }
}
