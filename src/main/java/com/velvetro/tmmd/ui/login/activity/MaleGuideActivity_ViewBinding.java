/*
 * Connects MaleGuideActivity's image and tv_ts fields and its tv_next click handler to views under
 * a root view, and undoes both on unbind. Clicks pass through a debouncing listener, which drops
 * rapid repeat clicks, before reaching onViewClicked.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class MaleGuideActivity_ViewBinding implements Unbinder {
  private MaleGuideActivity target;

  /**
   * Held so that unbind can remove the click listener from this same view.
   */
  private View tvNextView;

  public MaleGuideActivity_ViewBinding(MaleGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaleGuideActivity_ViewBinding(final MaleGuideActivity target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tv_ts = Utils.findRequiredViewAsType(source, R.id.tv_ts, "field 'tv_ts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MaleGuideActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tv_ts = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
