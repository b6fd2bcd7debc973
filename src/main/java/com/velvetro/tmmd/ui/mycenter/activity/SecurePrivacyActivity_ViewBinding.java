/*
 * Binds SecurePrivacyActivity's views and clicks. The constructors look up two image views and
 * three switches by id into the activity's fields. They also attach debounced click listeners to
 * two row views, and both listeners call the activity's onViewClicked. unbind may be called once;
 * after it the fields are null and the listeners are removed.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.suke.widget.SwitchButton;

public class SecurePrivacyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private SecurePrivacyActivity target;

  /**
   * Kept only so unbind can remove the listener set on this row.
   */
  private View viewGongkia;

  private View viewYanzheng;

  /**
   * Binds against the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  public SecurePrivacyActivity_ViewBinding(SecurePrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecurePrivacyActivity_ViewBinding(final SecurePrivacyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing from the layout or the
    // view has another type, so a layout change fails at bind time.
    target.imgStealthSettingGongkia = Utils.findRequiredViewAsType(source, R.id.img_stealth_setting_gongkia, "field 'imgStealthSettingGongkia'", ImageView.class);
    target.imgStealthSettingYanzheng = Utils.findRequiredViewAsType(source, R.id.img_stealth_setting_yanzheng, "field 'imgStealthSettingYanzheng'", ImageView.class);
    target.swStealthSettingBuxianshi = Utils.findRequiredViewAsType(source, R.id.sw_stealth_setting_buxianshi, "field 'swStealthSettingBuxianshi'", SwitchButton.class);
    target.swStealthSettingShijianJuli = Utils.findRequiredViewAsType(source, R.id.sw_stealth_setting_shijian_juli, "field 'swStealthSettingShijianJuli'", SwitchButton.class);
    target.swStealthSettingYincang = Utils.findRequiredViewAsType(source, R.id.sw_stealth_setting_yincang, "field 'swStealthSettingYincang'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.rl_stealth_setting_gongkia, "method 'onViewClicked'");
    viewGongkia = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap on a
    // row reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_stealth_setting_yanzheng, "method 'onViewClicked'");
    viewYanzheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecurePrivacyActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgStealthSettingGongkia = null;
    target.imgStealthSettingYanzheng = null;
    target.swStealthSettingBuxianshi = null;
    target.swStealthSettingShijianJuli = null;
    target.swStealthSettingYincang = null;

    // Removing the listeners drops the anonymous classes' hold on the activity through the
    // captured target.
    viewGongkia.setOnClickListener(null);
    viewGongkia = null;
    viewYanzheng.setOnClickListener(null);
    viewYanzheng = null;
  }
}
