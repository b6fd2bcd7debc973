/*
 * Binds MaleThreshold1Activity's price field and routes clicks on tv_playmate, iv_back and lxkf
 * through debouncing listeners to the single onViewClicked method, which switches on the view id.
 * unbind clears the field and detaches all three listeners.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class MaleThreshold1Activity_ViewBinding implements Unbinder {
  private MaleThreshold1Activity target;

  /**
   * The three clicked views are kept only so that unbind can remove their listeners.
   */
  private View tvPlaymateView;

  private View ivBackView;

  private View lxkfView;

  public MaleThreshold1Activity_ViewBinding(MaleThreshold1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaleThreshold1Activity_ViewBinding(final MaleThreshold1Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the expected type, and
    // the message names the field or method.
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_playmate, "method 'onViewClicked'");
    tvPlaymateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lxkf, "method 'onViewClicked'");
    lxkfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MaleThreshold1Activity target = this.target;
    // Unbinding a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price = null;

    tvPlaymateView.setOnClickListener(null);
    tvPlaymateView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    lxkfView.setOnClickListener(null);
    lxkfView = null;
  }
}
