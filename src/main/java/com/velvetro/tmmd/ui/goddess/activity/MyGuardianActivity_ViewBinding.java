/*
 * Connects MyGuardianActivity's view fields and its onViewClicked method to views under a given
 * root. Each required view is found by id, cast when a field needs a specific type, and given a
 * DebouncingOnClickListener that forwards to onViewClicked. Views that carry a click are kept in
 * private fields so that unbind can detach their listeners. unbind clears the target's view fields
 * and every listener, and a second call throws IllegalStateException.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

/**
 * 我的守护
 */

public class MyGuardianActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private MyGuardianActivity target;

  /**
   * Each clicked view is kept so that unbind can remove its listener.
   */
  private View leftHeadView;

  private View rightHeadView;

  private View jiechuTextView;

  private View songliView;

  private View siliaoView;

  private View jiechuImageView;

  @UiThread
  public MyGuardianActivity_ViewBinding(MyGuardianActivity target) {
    // Uses the window's decor view as the root, so the activity's content must be set before
    // binding or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGuardianActivity_ViewBinding(final MyGuardianActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and appears in the error raised if the id
    // is absent from the layout.
    view = Utils.findRequiredView(source, R.id.img_my_guardian_left_head, "field 'imgMyGuardianLeftHead' and method 'onViewClicked'");
    target.imgMyGuardianLeftHead = Utils.castView(view, R.id.img_my_guardian_left_head, "field 'imgMyGuardianLeftHead'", ImageView.class);
    leftHeadView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_my_guardian_right_head, "field 'imgMyGuardianRightHead' and method 'onViewClicked'");
    target.imgMyGuardianRightHead = Utils.castView(view, R.id.img_my_guardian_right_head, "field 'imgMyGuardianRightHead'", ImageView.class);
    rightHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept here.
    target.tvMyGuardianTianshu = Utils.findRequiredViewAsType(source, R.id.tv_my_guardian_tianshu, "field 'tvMyGuardianTianshu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_my_guardian_songli, "field 'imgMyGuardianSongli' and method 'onViewClicked'");
    target.imgMyGuardianSongli = Utils.castView(view, R.id.img_my_guardian_songli, "field 'imgMyGuardianSongli'", ImageView.class);
    songliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shouhudacheng = Utils.findRequiredViewAsType(source, R.id.shouhudacheng, "field 'shouhudacheng'", TextView.class);
    // tv_jiechu, img_my_guardian_siliao and img_my_guardian_jiechu have no field in the activity;
    // only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.tv_jiechu, "method 'onViewClicked'");
    jiechuTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_my_guardian_siliao, "method 'onViewClicked'");
    siliaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_my_guardian_jiechu, "method 'onViewClicked'");
    jiechuImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGuardianActivity target = this.target;
    // The target is cleared first, so a repeat unbind fails here rather than on already-nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMyGuardianLeftHead = null;
    target.imgMyGuardianRightHead = null;
    target.tvMyGuardianTianshu = null;
    target.imgMyGuardianSongli = null;
    target.shouhudacheng = null;

    // Removing each listener drops the anonymous class that holds a reference to the activity.
    leftHeadView.setOnClickListener(null);
    leftHeadView = null;
    rightHeadView.setOnClickListener(null);
    rightHeadView = null;
    songliView.setOnClickListener(null);
    songliView = null;
    jiechuTextView.setOnClickListener(null);
    jiechuTextView = null;
    siliaoView.setOnClickListener(null);
    siliaoView = null;
    jiechuImageView.setOnClickListener(null);
    jiechuImageView = null;
  }
}
