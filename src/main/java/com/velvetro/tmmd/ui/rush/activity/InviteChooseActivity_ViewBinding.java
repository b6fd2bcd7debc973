/*
 * Wires InviteChooseActivity to its layout. It assigns the three annotated view fields and routes
 * clicks from six views to target.onClick. Each clickable view is kept in a field so unbind can
 * detach its listener and drop every reference.
 */
package com.velvetro.tmmd.ui.rush.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class InviteChooseActivity_ViewBinding implements Unbinder {
  private InviteChooseActivity target;

  /**
   * The clickable views are held here only so unbind can clear their listeners.
   */
  private View viewTvVip;

  private View viewClSex;

  private View viewClSort;

  private View viewTvGx;

  private View viewClDestination;

  private View viewTvHint;

  /**
   * Binds against the window's decor view, so the whole activity layout is searched.
   */
  public InviteChooseActivity_ViewBinding(InviteChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteChooseActivity_ViewBinding(final InviteChooseActivity target, View source) {
    this.target = target;

    // The required lookups fail with an exception naming the quoted field when the id is absent or
    // has the wrong type.
    target.clVideo = Utils.findRequiredViewAsType(source, R.id.cl_video, "field 'clVideo'", ConstraintLayout.class);
    target.clViP = Utils.findRequiredViewAsType(source, R.id.cl_vip, "field 'clViP'", ConstraintLayout.class);
    View view;
    // tv_vip is both a bound field and a click target. tv_gx is wired only for clicks; its field
    // is set by findViewById in the activity.
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'tv_vip' and method 'onClick'");
    target.tv_vip = Utils.castView(view, R.id.tv_vip, "field 'tv_vip'", ImageView.class);
    viewTvVip = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gx, "method 'onClick'");
    viewTvGx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_sort, "method 'onClick'");
    viewClSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_sex, "method 'onClick'");
    viewClSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_destination, "method 'onClick'");
    viewClDestination = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hint, "method 'onClick'");
    viewTvHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteChooseActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only annotated fields are nulled; the views the activity found with findViewById are left as
    // they are.
    target.clVideo = null;
    target.clViP = null;
    target.tv_vip = null;

    viewTvVip.setOnClickListener(null);
    viewTvVip = null;
    viewTvGx.setOnClickListener(null);
    viewTvGx = null;
    viewClSort.setOnClickListener(null);
    viewClSort = null;
    viewClSex.setOnClickListener(null);
    viewClSex = null;
    viewClDestination.setOnClickListener(null);
    viewClDestination = null;
    viewTvHint.setOnClickListener(null);
    viewTvHint = null;
  }
}
