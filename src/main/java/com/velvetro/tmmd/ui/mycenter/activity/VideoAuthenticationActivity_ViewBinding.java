/*
 * Binds VideoAuthenticationActivity's fields and clicks for ButterKnife. The constructor finds
 * five views by id, casts each to its field type, and gives the preview and the bottom button
 * click listeners that call onViewClicked. unbind reverses all of this and may run only once.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.ImageViewPlay;

public class VideoAuthenticationActivity_ViewBinding implements Unbinder {
  private VideoAuthenticationActivity target;

  /**
   * Kept so unbind can remove the click listener from the preview view.
   */
  private View view7f09028a;

  private View view7f0907ca;

  @UiThread
  public VideoAuthenticationActivity_ViewBinding(VideoAuthenticationActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoAuthenticationActivity_ViewBinding(final VideoAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    // Throws if the layout lacks this id. The message names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.img, "field 'mImg' and method 'onViewClicked'");
    target.mImg = Utils.castView(view, R.id.img, "field 'mImg'", ImageViewPlay.class);
    view7f09028a = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    view7f0907ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAuthenticationActivity target = this.target;
    // A second unbind call fails here instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mTv = null;
    target.mImg = null;
    target.mTvNext = null;

    view7f09028a.setOnClickListener(null);
    view7f09028a = null;
    view7f0907ca.setOnClickListener(null);
    view7f0907ca = null;
  }
}
