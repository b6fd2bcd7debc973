/*
 * Connects a ScreenActivity's annotated fields and click handler to views under a root view, and
 * undoes this in unbind. The two-argument constructor finds six required views by id and assigns
 * them with their types. It also puts debouncing click listeners on three views that all forward
 * to onViewClicked, keeping those views for unbind. unbind clears the target, then the fields and
 * listeners, and a second call throws.
 */
package com.velvetro.tmmd.ui.track.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBar;
import com.velvetro.tmmd.R;

public class ScreenActivity_ViewBinding implements Unbinder {
  private ScreenActivity target;

  /**
   * Views that carry click listeners, kept so unbind can remove them.
   */
  private View btnBackView;

  private View btnOkView;

  private View llCityView;

  @UiThread
  public ScreenActivity_ViewBinding(ScreenActivity target) {
    // The window's decor view is the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenActivity_ViewBinding(final ScreenActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing or the view has another type,
    // so a layout mismatch shows up at bind time.
    target.popupwindowAge = Utils.findRequiredViewAsType(source, R.id.popupwindow_age, "field 'popupwindowAge'", RangeSeekBar.class);
    target.num_tv1 = Utils.findRequiredViewAsType(source, R.id.num_tv1, "field 'num_tv1'", TextView.class);
    target.num_tv2 = Utils.findRequiredViewAsType(source, R.id.num_tv2, "field 'num_tv2'", TextView.class);
    target.radio_status = Utils.findRequiredViewAsType(source, R.id.radio_status, "field 'radio_status'", RadioGroup.class);
    target.radio_sex = Utils.findRequiredViewAsType(source, R.id.radio_sex, "field 'radio_sex'", RadioGroup.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one finishes
    // dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_city, "method 'onViewClicked'");
    llCityView = view;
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
    ScreenActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popupwindowAge = null;
    target.num_tv1 = null;
    target.num_tv2 = null;
    target.radio_status = null;
    target.radio_sex = null;
    target.mTvLocation = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    llCityView.setOnClickListener(null);
    llCityView = null;
  }
}
