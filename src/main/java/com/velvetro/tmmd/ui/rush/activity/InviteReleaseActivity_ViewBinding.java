/*
 * Connects InviteReleaseActivity to its layout. The constructor looks up seven views by id and
 * stores them in the activity's fields. It forwards edits of the content field to
 * afterTextChanged, and taps on four text views to onViewClicked. The views that get listeners are
 * also kept here, so unbind can detach each listener later. unbind may run only once: target is
 * cleared on the first call, and a second call throws IllegalStateException.
 */
package com.velvetro.tmmd.ui.rush.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class InviteReleaseActivity_ViewBinding implements Unbinder {
  private InviteReleaseActivity target;

  /**
   * Kept alongside the watcher so unbind can remove the exact TextWatcher instance that was added
   * to this view.
   */
  private View etContentView;

  private TextWatcher etContentTextWatcher;

  private View tvInitialTimeView;

  private View tvTimeLongView;

  private View tvTravelMethodView;

  private View lxHfView;

  /**
   * Searches from the window's decor view, so every id below must exist in the activity's current
   * content view when this runs.
   */
  public InviteReleaseActivity_ViewBinding(InviteReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteReleaseActivity_ViewBinding(final InviteReleaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout without et_content fails here
    // rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'afterTextChanged'");
    target.mEtContent = Utils.castView(view, R.id.et_content, "field 'mEtContent'", EditText.class);
    etContentView = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks are empty, so the
    // activity hears about each edit once, after the text has changed.
    etContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void afterTextChanged(Editable p1) {
        target.afterTextChanged(p1);
      }
    };
    ((TextView) view).addTextChangedListener(etContentTextWatcher);
    target.mTvResidueNum = Utils.findRequiredViewAsType(source, R.id.tv_residue_num, "field 'mTvResidueNum'", TextView.class);
    target.mRvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'mRvPicture'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_initial_time, "field 'mTvInitialTime' and method 'onViewClicked'");
    target.mTvInitialTime = Utils.castView(view, R.id.tv_initial_time, "field 'mTvInitialTime'", TextView.class);
    tvInitialTimeView = view;
    // DebouncingOnClickListener filters closely repeated taps. All four click targets share
    // onViewClicked, so the activity must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_long, "field 'mTvTimeLong' and method 'onViewClicked'");
    target.mTvTimeLong = Utils.castView(view, R.id.tv_time_long, "field 'mTvTimeLong'", TextView.class);
    tvTimeLongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_travel_method, "field 'mTvTravelMethod' and method 'onViewClicked'");
    target.mTvTravelMethod = Utils.castView(view, R.id.tv_travel_method, "field 'mTvTravelMethod'", TextView.class);
    tvTravelMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.lx_hf, "field 'mTvLxHf' and method 'onViewClicked'");
    target.mTvLxHf = Utils.castView(view, R.id.lx_hf, "field 'mTvLxHf'", TextView.class);
    lxHfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked(p1);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target before anything else makes a repeated unbind fail fast instead of touching
    // the views a second time.
    InviteReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mTvResidueNum = null;
    target.mRvPicture = null;
    target.mTvInitialTime = null;
    target.mTvTimeLong = null;
    target.mTvTravelMethod = null;
    target.mTvLxHf = null;

    ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
    etContentTextWatcher = null;
    etContentView = null;

    // Each listener is removed before its view reference is dropped, so the view no longer holds a
    // callback that reaches the activity.
    tvInitialTimeView.setOnClickListener(null);
    tvInitialTimeView = null;
    tvTimeLongView.setOnClickListener(null);
    tvTimeLongView = null;
    tvTravelMethodView.setOnClickListener(null);
    tvTravelMethodView = null;
    lxHfView.setOnClickListener(null);
    lxHfView = null;
  }
}
