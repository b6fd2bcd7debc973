/*
 * Wires a MultiActivity to its layout. The constructor looks up three RecyclerViews and a Button
 * by id and stores them in the activity's fields. It also routes debounced clicks on the tv_queren
 * view to onViewClicked(). unbind() later reverses both steps and may run only once.
 */
package com.velvetro.tmmd.ui.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class MultiActivity_ViewBinding implements Unbinder {
  private MultiActivity target;

  private View tvQuerenView;

  @UiThread
  public MultiActivity_ViewBinding(MultiActivity target) {
    // Without an explicit root, every lookup searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiActivity_ViewBinding(final MultiActivity target, View source) {
    this.target = target;

    View view;
    target.rlMulti = Utils.findRequiredViewAsType(source, R.id.rl_multi, "field 'rlMulti'", RecyclerView.class);
    target.rlMulti2 = Utils.findRequiredViewAsType(source, R.id.rl_multi2, "field 'rlMulti2'", RecyclerView.class);
    target.rvXiamian = Utils.findRequiredViewAsType(source, R.id.rv_xiamian, "field 'rvXiamian'", RecyclerView.class);
    target.monidianji = Utils.findRequiredViewAsType(source, R.id.monidianji, "field 'monidianji'", Button.class);
    // The tv_queren view has no field on the activity, so this reference is kept only so unbind()
    // can detach its listener.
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
    MultiActivity target = this.target;
    // Clearing target first makes a second unbind() throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMulti = null;
    target.rlMulti2 = null;
    target.rvXiamian = null;
    target.monidianji = null;

    tvQuerenView.setOnClickListener(null);
    tvQuerenView = null;
  }
}
