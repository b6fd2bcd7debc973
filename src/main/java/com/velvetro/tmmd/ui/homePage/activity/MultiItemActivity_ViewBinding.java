/*
 * Binds MultiItemActivity's three RecyclerViews to its fields and makes tv_queren call the
 * activity's no-argument onViewClicked. Lookups search the given root, or the decor view when the
 * one-argument constructor is used. Each lookup fails at once on a missing or mistyped id. unbind
 * nulls the fields, removes the confirm button's listener, and throws if it is called again.
 */
package com.velvetro.tmmd.ui.homePage.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class MultiItemActivity_ViewBinding implements Unbinder {
  private MultiItemActivity target;

  /**
   * Kept so unbind can remove the listener, since the activity has no field for the confirm
   * button.
   */
  private View tvQuerenView;

  @UiThread
  public MultiItemActivity_ViewBinding(MultiItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiItemActivity_ViewBinding(final MultiItemActivity target, View source) {
    this.target = target;

    View view;
    target.rlMulti = Utils.findRequiredViewAsType(source, R.id.rl_multi, "field 'rlMulti'", RecyclerView.class);
    target.rlMulti2 = Utils.findRequiredViewAsType(source, R.id.rl_multi2, "field 'rlMulti2'", RecyclerView.class);
    target.rvXiamian = Utils.findRequiredViewAsType(source, R.id.rv_xiamian, "field 'rvXiamian'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_queren, "method 'onViewClicked'");
    tvQuerenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMulti = null;
    target.rlMulti2 = null;
    target.rvXiamian = null;

    tvQuerenView.setOnClickListener(null);
    tvQuerenView = null;
  }
}
