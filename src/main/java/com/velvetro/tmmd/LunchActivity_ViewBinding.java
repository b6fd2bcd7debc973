/*
 * Wires LunchActivity's start button to its onViewClicked handler and removes that wiring again on
 * unbind.
 */
package com.velvetro.tmmd;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LunchActivity_ViewBinding implements Unbinder {
  private LunchActivity target;

  private View tvStart;

  @UiThread
  public LunchActivity_ViewBinding(LunchActivity target) {
    // With only the activity given, its window's decor view is the root searched for the button.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LunchActivity_ViewBinding(final LunchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting this description if tv_start is not
    // in the layout.
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'onViewClicked'");
    tvStart = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // dispatched.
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
    // Clearing target marks the binding as released, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvStart.setOnClickListener(null);
    tvStart = null;
  }
}
