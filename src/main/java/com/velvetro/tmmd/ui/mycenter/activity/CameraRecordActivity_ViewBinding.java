/*
 * Connects the views of a CameraRecordActivity to its fields and click handler through
 * butterknife. The constructor looks up each required view by id and stores it on the target. For
 * five clickable views it also keeps a reference and installs a debouncing listener that forwards
 * to onViewClicked. unbind undoes this once, nulling the target's fields and detaching the
 * listeners; a second call throws.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.GLCameraView;
import com.velvetro.tmmd.widget.RecordProgressView;

/**
 * Binds the recorder views of CameraRecordActivity; record, switch, ok, delete and flash go to onViewClicked.
 */
public class CameraRecordActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null and uses that null to detect a repeated call.
   */
  private CameraRecordActivity target;

  /**
   * These five view references are kept apart from the target's fields so unbind can clear
   * listeners after those fields are nulled. The flash view has no target field, so its entry here
   * is the only handle on it.
   */
  private View viewIvRecord;

  private View viewIvSwitch;

  private View viewIvOk;

  private View viewIvDelete;

  private View viewIvFlash;

  /**
   * Uses the window's decor view as the root, so every id must exist in the activity's content
   * view.
   */
  public CameraRecordActivity_ViewBinding(CameraRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraRecordActivity_ViewBinding(final CameraRecordActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class fails here at bind time, and the quoted text names
    // the field in the error.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.glcamera, "field 'mCameraView'", GLCameraView.class);
    target.ivBeauty = Utils.findRequiredViewAsType(source, R.id.iv_beauty, "field 'ivBeauty'", ImageView.class);
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.recordProgress = Utils.findRequiredViewAsType(source, R.id.recordProgress, "field 'recordProgress'", RecordProgressView.class);
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'mIvRecord' and method 'onViewClicked'");
    target.mIvRecord = Utils.castView(view, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
    viewIvRecord = view;
    // DebouncingOnClickListener drops further clicks until its reset posted on the main thread has
    // run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onViewClicked'");
    target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    viewIvSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ok, "field 'ivOk' and method 'onViewClicked'");
    target.ivOk = Utils.castView(view, R.id.iv_ok, "field 'ivOk'", ImageView.class);
    viewIvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The flash button only gets a listener, and its view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_flash, "method 'onViewClicked'");
    viewIvFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read and cleared first, so a second unbind throws instead of touching released
    // views.
    CameraRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
    target.ivBeauty = null;
    target.mIvRecord = null;
    target.mIvSwitch = null;
    target.ivDelete = null;
    target.ivOk = null;
    target.ivPreview = null;
    target.mTvTime = null;
    target.mFrameLayout = null;
    target.recordProgress = null;

    // Listeners are removed through the saved views because the target's fields were nulled above.
    // Each anonymous listener captures the activity.
    viewIvRecord.setOnClickListener(null);
    viewIvRecord = null;
    viewIvSwitch.setOnClickListener(null);
    viewIvSwitch = null;
    viewIvOk.setOnClickListener(null);
    viewIvOk = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewIvFlash.setOnClickListener(null);
    viewIvFlash = null;
  }
}
