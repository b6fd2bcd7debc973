/*
 * Binds only iv_not_data of InteractionHelloFragment by id and clears it on unbind; the fragment
 * looks up its other views itself. unbind may be called once, and a second call throws.
 */
package com.velvetro.tmmd.ui.news.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class InteractionHelloFragment_ViewBinding implements Unbinder {
  private InteractionHelloFragment target;

  public InteractionHelloFragment_ViewBinding(InteractionHelloFragment target, View source) {
    this.target = target;

    target.iv_not_data = Utils.findRequiredViewAsType(source, R.id.iv_not_data, "field 'iv_not_data'", ImageView.class);
  }

  @Override
  public void unbind() {
    InteractionHelloFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_not_data = null;
  }
}
