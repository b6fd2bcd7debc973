/*
 * Wires TourReleaseActivity's annotated fields and click handler to its layout. The constructor
 * looks up six views and stores them in the activity's fields. Five of them get a
 * DebouncingOnClickListener that forwards to onViewClicked, so every click goes through that one
 * switch. unbind undoes this by nulling the fields, detaching the listeners and dropping the
 * target.
 */
package com.velvetro.tmmd.ui.rush.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.TitleView;

public class TourReleaseActivity_ViewBinding implements Unbinder {
  private TourReleaseActivity target;

  /**
   * These views are kept only so unbind can detach their listeners; submit has no activity field
   * of its own.
   */
  private View startAddrClickView;
  private View endAddrClickView;
  private View endTimeClickView;
  private View xcLyClickView;
  private View submitClickView;

  public TourReleaseActivity_ViewBinding(TourReleaseActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public TourReleaseActivity_ViewBinding(final TourReleaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // string argument names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.mRvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'mRvPicture'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_addr, "field 'tv_start_addr' and method 'onViewClicked'");
    target.tv_start_addr = Utils.castView(view, R.id.tv_start_addr, "field 'tv_start_addr'", TextView.class);
    startAddrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_addr, "field 'tv_end_addr' and method 'onViewClicked'");
    target.tv_end_addr = Utils.castView(view, R.id.tv_end_addr, "field 'tv_end_addr'", TextView.class);
    endAddrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'onViewClicked'");
    target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    endTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xc_ly, "field 'tv_xc_ly' and method 'onViewClicked'");
    target.tv_xc_ly = Utils.castView(view, R.id.tv_xc_ly, "field 'tv_xc_ly'", TextView.class);
    xcLyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button only gets a listener and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TourReleaseActivity target = this.target;
    // target acts as the bound flag: it is cleared at once, so a second unbind call throws instead
    // of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mRvPicture = null;
    target.tv_start_addr = null;
    target.tv_end_addr = null;
    target.tv_end_time = null;
    target.tv_xc_ly = null;

    startAddrClickView.setOnClickListener(null);
    startAddrClickView = null;
    endAddrClickView.setOnClickListener(null);
    endAddrClickView = null;
    endTimeClickView.setOnClickListener(null);
    endTimeClickView = null;
    xcLyClickView.setOnClickListener(null);
    xcLyClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
