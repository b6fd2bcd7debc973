/*
 * Binds the views of the basic data screen to fields of a BasicDataActivity and routes taps on
 * nine of them to its single onViewClicked(View) handler, which tells them apart by the view it
 * receives. The constructor looks each view up by id in the given root, casts it and stores it on
 * the activity. For the clickable ones it also keeps its own reference so unbind can later detach
 * the listener. unbind is meant to run once after construction; it clears every activity field and
 * listener, and a second call throws.
 */
package com.velvetro.tmmd.ui.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.suke.widget.SwitchButton;

/**
 * Construct on the UI thread with the activity's layout already inflated; a missing id or a view
 * of another class makes the lookup helpers throw, with the quoted field description in the
 * message.
 */
public class BasicDataActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-unbound marker.
   */
  private BasicDataActivity target;

  /**
   * Views that received a click listener. They are kept here because some, such as rl_zhiye, have
   * no activity field, and unbind has to reach every one of them to remove its listener.
   */
  private View rlCityView;
  private View basicHeadView;
  private View btnBasic3View;
  private View rlZhiyeView;
  private View rlBasicBirthdayView;
  private View rlHeightView;
  private View rlWidthView;
  private View rlDuixiangView;
  private View rlZhutiView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * the required lookups fail.
   */
  @UiThread
  public BasicDataActivity_ViewBinding(BasicDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicDataActivity_ViewBinding(final BasicDataActivity target, View source) {
    this.target = target;

    View view;
    target.txHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'txHeight'", TextView.class);
    target.txWeight = Utils.findRequiredViewAsType(source, R.id.tv_width, "field 'txWeight'", TextView.class);
    // The description names both the field and the handler, so an error for a missing rl_city says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.rl_city, "field 'rlCity' and method 'onViewClicked'");
    target.rlCity = Utils.castView(view, R.id.rl_city, "field 'rlCity'", RelativeLayout.class);
    rlCityView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the main thread has
    // re-enabled clicks, so a quick double tap calls onViewClicked only once across all these
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through unchanged; the activity branches on it to decide what the
        // tap does.
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.txBasicBirthday = Utils.findRequiredViewAsType(source, R.id.tx_basic_birthday, "field 'txBasicBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.basic_head, "field 'basicHead' and method 'onViewClicked'");
    target.basicHead = Utils.castView(view, R.id.basic_head, "field 'basicHead'", ImageView.class);
    basicHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edBasicName = Utils.findRequiredViewAsType(source, R.id.ed_basic_name, "field 'edBasicName'", EditText.class);
    target.textZhanghao = Utils.findRequiredViewAsType(source, R.id.text_zhanghao, "field 'textZhanghao'", TextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", EditText.class);
    target.rlQq = Utils.findRequiredViewAsType(source, R.id.rl_qq, "field 'rlQq'", RelativeLayout.class);
    target.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", EditText.class);
    target.rlWeixin = Utils.findRequiredViewAsType(source, R.id.rl_weixin, "field 'rlWeixin'", RelativeLayout.class);
    target.swStealthSettingShield = Utils.findRequiredViewAsType(source, R.id.sw_stealth_setting_shield, "field 'swStealthSettingShield'", SwitchButton.class);
    target.rlStealthSettingShield = Utils.findRequiredViewAsType(source, R.id.rl_stealth_setting_shield, "field 'rlStealthSettingShield'", RelativeLayout.class);
    target.tvDuixiang = Utils.findRequiredViewAsType(source, R.id.tv_duixiang, "field 'tvDuixiang'", TextView.class);
    target.tvZhuti = Utils.findRequiredViewAsType(source, R.id.tv_zhuti, "field 'tvZhuti'", TextView.class);
    target.tvZhiye = Utils.findRequiredViewAsType(source, R.id.tv_zhiye, "field 'tvZhiye'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_basic3, "field 'btnBasic3' and method 'onViewClicked'");
    target.btnBasic3 = Utils.castView(view, R.id.btn_basic3, "field 'btnBasic3'", Button.class);
    btnBasic3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zhutiid = Utils.findRequiredViewAsType(source, R.id.zhutiid, "field 'zhutiid'", TextView.class);
    target.duixiangid = Utils.findRequiredViewAsType(source, R.id.duixiangid, "field 'duixiangid'", TextView.class);
    // These views are bound only for clicks, so there is no cast and no activity field; the local
    // reference is the only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.rl_zhiye, "method 'onViewClicked'");
    rlZhiyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_basic_birthday, "method 'onViewClicked'");
    rlBasicBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_height, "method 'onViewClicked'");
    rlHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_width, "method 'onViewClicked'");
    rlWidthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_duixiang, "method 'onViewClicked'");
    rlDuixiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zhuti, "method 'onViewClicked'");
    rlZhutiView = view;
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
    // Reads and clears the target first, so a repeated call hits the null check and throws instead
    // of clearing fields a second time.
    BasicDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view fields lets the activity outlive its views without keeping them reachable.
    target.txHeight = null;
    target.txWeight = null;
    target.rlCity = null;
    target.tvAddress = null;
    target.txBasicBirthday = null;
    target.basicHead = null;
    target.edBasicName = null;
    target.textZhanghao = null;
    target.tvQq = null;
    target.rlQq = null;
    target.tvWeixin = null;
    target.rlWeixin = null;
    target.swStealthSettingShield = null;
    target.rlStealthSettingShield = null;
    target.tvDuixiang = null;
    target.tvZhuti = null;
    target.tvZhiye = null;
    target.btnBasic3 = null;
    target.zhutiid = null;
    target.duixiangid = null;

    // The listeners capture the activity, so removing them breaks the link from each view back to
    // it; these references are non-null here because the constructor sets all nine before
    // returning.
    rlCityView.setOnClickListener(null);
    rlCityView = null;
    basicHeadView.setOnClickListener(null);
    basicHeadView = null;
    btnBasic3View.setOnClickListener(null);
    btnBasic3View = null;
    rlZhiyeView.setOnClickListener(null);
    rlZhiyeView = null;
    rlBasicBirthdayView.setOnClickListener(null);
    rlBasicBirthdayView = null;
    rlHeightView.setOnClickListener(null);
    rlHeightView = null;
    rlWidthView.setOnClickListener(null);
    rlWidthView = null;
    rlDuixiangView.setOnClickListener(null);
    rlDuixiangView = null;
    rlZhutiView.setOnClickListener(null);
    rlZhutiView = null;
  }
}
