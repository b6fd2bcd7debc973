/*
 * ButterKnife binding for AppointmentChooseActivity. The constructor finds the required views
 * under the source view, assigns clVideo, clViP and tv_vip, and sends clicks from all seven ids to
 * target.onClick through debounced listeners. tv_gx receives only a listener here; the activity
 * fills its own tv_gx field. unbind clears the fields and listeners, and a second call throws.
 */
package com.velvetro.tmmd.ui.rush.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class AppointmentChooseActivity_ViewBinding implements Unbinder {
  private AppointmentChooseActivity target;

  private View tvVipView;

  private View tvGxView;

  private View clEndTimeView;

  private View clSexView;

  private View clDestinationView;

  private View clTravelTypeView;

  private View tvHintView;

  public AppointmentChooseActivity_ViewBinding(AppointmentChooseActivity target) {
    // With no source given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentChooseActivity_ViewBinding(final AppointmentChooseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so
    // binding fails at once rather than leaving a null field.
    target.clVideo = Utils.findRequiredViewAsType(source, R.id.cl_video, "field 'clVideo'", ConstraintLayout.class);
    target.clViP = Utils.findRequiredViewAsType(source, R.id.cl_vip, "field 'clViP'", ConstraintLayout.class);
    // tv_vip is both a bound field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'tv_vip' and method 'onClick'");
    target.tv_vip = Utils.castView(view, R.id.tv_vip, "field 'tv_vip'", ImageView.class);
    tvVipView = view;
    // DebouncingOnClickListener drops a click that comes while an earlier one is still being
    // handled, so a quick double tap does not toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is attached; the view is kept in tvGxView solely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_gx, "method 'onClick'");
    tvGxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_end_time, "method 'onClick'");
    clEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_sex, "method 'onClick'");
    clSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_destination, "method 'onClick'");
    clDestinationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_travelType, "method 'onClick'");
    clTravelTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hint, "method 'onClick'");
    tvHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppointmentChooseActivity target = this.target;
    // target is nulled first, so a repeated unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clVideo = null;
    target.clViP = null;
    target.tv_vip = null;

    // Detaching the listeners stops the views from calling into an activity whose bindings are
    // cleared.
    tvVipView.setOnClickListener(null);
    tvVipView = null;
    tvGxView.setOnClickListener(null);
    tvGxView = null;
    clEndTimeView.setOnClickListener(null);
    clEndTimeView = null;
    clSexView.setOnClickListener(null);
    clSexView = null;
    clDestinationView.setOnClickListener(null);
    clDestinationView = null;
    clTravelTypeView.setOnClickListener(null);
    clTravelTypeView = null;
    tvHintView.setOnClickListener(null);
    tvHintView = null;
  }
}
