/*
 * Connects MaleThresholdActivity's annotated view fields and its click handler to views in the
 * activity layout. The constructor looks up four views into the target's fields and gives three
 * clickable views listeners that all forward to onViewClicked; unbind reverses this.
 */
package com.velvetro.tmmd.ui.login.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class MaleThresholdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private MaleThresholdActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View tvGuestView;
  private View tvPlaymateView;
  private View textView2View;

  @UiThread
  public MaleThresholdActivity_ViewBinding(MaleThresholdActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaleThresholdActivity_ViewBinding(final MaleThresholdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type, using the
    // description text in its message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.img_qx = Utils.findRequiredViewAsType(source, R.id.img_qx, "field 'img_qx'", ImageView.class);
    target.vipTv = Utils.findRequiredViewAsType(source, R.id.vipTv, "field 'vipTv'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_guest, "method 'onViewClicked'");
    tvGuestView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_playmate, "method 'onViewClicked'");
    tvPlaymateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView2, "method 'onViewClicked'");
    textView2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaleThresholdActivity target = this.target;
    // A second unbind call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds views after unbinding.
    target.viewPager = null;
    target.img_qx = null;
    target.vipTv = null;
    target.tv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // target through them.
    tvGuestView.setOnClickListener(null);
    tvGuestView = null;
    tvPlaymateView.setOnClickListener(null);
    tvPlaymateView = null;
    textView2View.setOnClickListener(null);
    textView2View = null;
  }
}
