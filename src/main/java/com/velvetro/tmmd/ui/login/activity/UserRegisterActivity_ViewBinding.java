/*
 * Binds the registration screen's views to fields of UserRegisterActivity and routes their clicks
 * to its onViewClicked. The two-argument constructor looks up each view under a root view and
 * stores it in the activity. For each clickable view it also keeps a private reference, so unbind
 * can later remove that view's listener. The one-argument constructor uses the activity window's
 * decor view as the root. After unbind, the activity fields and all listeners are cleared, and a
 * second unbind throws.
 */
package com.velvetro.tmmd.ui.login.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.suke.widget.SwitchButton;

import per.goweii.actionbarex.common.ActionBarCommon;

public class UserRegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private UserRegisterActivity target;

  /**
   * Each *View field holds a clicked view only so unbind can detach its listener. Views that are
   * only bound to fields, such as the nickname box, have no such field.
   */
  private View ivHeadView;

  private View tvCityView;

  private View tvHeightView;

  private View tvWeightView;

  private View tvProfessionView;

  private View tvThemeView;

  private View tvLabelView;

  private View tvSubmitView;

  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target) {
    // The decor view lets the lookups search the whole window hierarchy, so the activity's content
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRegisterActivity_ViewBinding(final UserRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", ActionBarCommon.class);
    // The view is looked up once and then cast, so the same instance serves as the field, carries
    // the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onViewClicked'");
    target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", AppCompatImageView.class);
    ivHeadView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked once. The tapped view is passed on so
    // the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_height, "field 'mTvHeight' and method 'onViewClicked'");
    target.mTvHeight = Utils.castView(view, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    tvHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weight, "field 'mTvWeight' and method 'onViewClicked'");
    target.mTvWeight = Utils.castView(view, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    tvWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_profession, "field 'mTvProfession' and method 'onViewClicked'");
    target.mTvProfession = Utils.castView(view, R.id.tv_profession, "field 'mTvProfession'", TextView.class);
    tvProfessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_theme, "field 'mTvTheme' and method 'onViewClicked'");
    target.mTvTheme = Utils.castView(view, R.id.tv_theme, "field 'mTvTheme'", TextView.class);
    tvThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label, "field 'mTvLabel' and method 'onViewClicked'");
    target.mTvLabel = Utils.castView(view, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    tvLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ed_data_phone is bound as a TextView while ed_data_weixin is bound as an EditText, so the
    // activity's field types must be compatible with these. The switches and lianxi_ll get no
    // click handling here.
    target.ed_data_phone = Utils.findRequiredViewAsType(source, R.id.ed_data_phone, "field 'ed_data_phone'", TextView.class);
    target.sw_phone = Utils.findRequiredViewAsType(source, R.id.sw_phone, "field 'sw_phone'", SwitchButton.class);
    target.ed_data_weixin = Utils.findRequiredViewAsType(source, R.id.ed_data_weixin, "field 'ed_data_weixin'", EditText.class);
    target.sw_weixin = Utils.findRequiredViewAsType(source, R.id.sw_weixin, "field 'sw_weixin'", SwitchButton.class);
    target.lianxi_ll = Utils.findRequiredViewAsType(source, R.id.lianxi_ll, "field 'lianxi_ll'", LinearLayout.class);
    // The submit button has no activity field; only its listener is set, and it is reachable only
    // through tvSubmitView.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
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
    // The target is read into a local and the field is nulled first, so a second call fails fast
    // with IllegalStateException instead of clearing twice.
    UserRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released even if the activity object
    // outlives its layout.
    target.mTitleBar = null;
    target.mIvHead = null;
    target.mEtNickname = null;
    target.mTvCity = null;
    target.mTvHeight = null;
    target.mTvWeight = null;
    target.mTvProfession = null;
    target.mTvTheme = null;
    target.mTvLabel = null;
    target.ed_data_phone = null;
    target.sw_phone = null;
    target.ed_data_weixin = null;
    target.sw_weixin = null;
    target.lianxi_ll = null;

    // Removing each listener drops the anonymous listener's reference to the target, and then the
    // kept view reference is cleared.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvHeightView.setOnClickListener(null);
    tvHeightView = null;
    tvWeightView.setOnClickListener(null);
    tvWeightView = null;
    tvProfessionView.setOnClickListener(null);
    tvProfessionView = null;
    tvThemeView.setOnClickListener(null);
    tvThemeView = null;
    tvLabelView.setOnClickListener(null);
    tvLabelView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
