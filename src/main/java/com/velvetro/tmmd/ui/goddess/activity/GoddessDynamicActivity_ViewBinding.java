/*
 * Binds the post-editing screen of a GoddessDynamicActivity: a content EditText, a counter, a
 * RecyclerView, address and note text fields, a Switch, and a release button. The release button
 * and a back-style image both send clicks to onViewClicked. unbind clears the seven fields,
 * detaches both listeners, and throws if called a second time.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class GoddessDynamicActivity_ViewBinding implements Unbinder {
  private GoddessDynamicActivity target;

  /**
   * Holds both clickable views so unbind can remove their listeners; the fanhui image has no
   * activity field and exists only here.
   */
  private View tvGoddessKeepReleaseView;

  private View imgGoddessDongtaiFanhuiView;

  @UiThread
  public GoddessDynamicActivity_ViewBinding(GoddessDynamicActivity target) {
    // Searches under the decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoddessDynamicActivity_ViewBinding(final GoddessDynamicActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException naming the field if the id is missing or has
    // the wrong view class; the Switch below must be an android.widget.Switch.
    target.etGoddessKeepContent = Utils.findRequiredViewAsType(source, R.id.et_goddess_keep_content, "field 'etGoddessKeepContent'", EditText.class);
    target.txGoddessKeepNum = Utils.findRequiredViewAsType(source, R.id.tx_goddess_keep_num, "field 'txGoddessKeepNum'", TextView.class);
    target.goddessKeepRelease = Utils.findRequiredViewAsType(source, R.id.goddess_keep_release, "field 'goddessKeepRelease'", RecyclerView.class);
    target.tvGoddessKeepAddress = Utils.findRequiredViewAsType(source, R.id.tv_goddess_keep_address, "field 'tvGoddessKeepAddress'", TextView.class);
    target.swGoddessKeepJinzhipinglun = Utils.findRequiredViewAsType(source, R.id.sw_goddess_keep_jinzhipinglun, "field 'swGoddessKeepJinzhipinglun'", Switch.class);
    target.tvGoddessKeepShuoming = Utils.findRequiredViewAsType(source, R.id.tv_goddess_keep_shuoming, "field 'tvGoddessKeepShuoming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_goddess_keep_release, "field 'tvGoddessKeepRelease' and method 'onViewClicked'");
    target.tvGoddessKeepRelease = Utils.castView(view, R.id.tv_goddess_keep_release, "field 'tvGoddessKeepRelease'", TextView.class);
    tvGoddessKeepReleaseView = view;
    // The debounced listener ignores a repeat click that arrives before the main thread re-enables
    // clicks; both listeners reach the same onViewClicked, so it must switch on v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_goddess_dongtai_fanhui, "method 'onViewClicked'");
    imgGoddessDongtaiFanhuiView = view;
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
    // Copying target into a local and nulling the field first turns a second unbind into an
    // IllegalStateException.
    GoddessDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGoddessKeepContent = null;
    target.txGoddessKeepNum = null;
    target.goddessKeepRelease = null;
    target.tvGoddessKeepAddress = null;
    target.swGoddessKeepJinzhipinglun = null;
    target.tvGoddessKeepShuoming = null;
    target.tvGoddessKeepRelease = null;

    // Removing the listeners drops their captured reference to the activity before the saved views
    // are nulled.
    tvGoddessKeepReleaseView.setOnClickListener(null);
    tvGoddessKeepReleaseView = null;
    imgGoddessDongtaiFanhuiView.setOnClickListener(null);
    imgGoddessDongtaiFanhuiView = null;
  }
}
