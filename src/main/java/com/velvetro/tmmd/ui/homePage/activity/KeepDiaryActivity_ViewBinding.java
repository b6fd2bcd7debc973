/*
 * Binds KeepDiaryActivity's layout views to its fields and sends clicks from three of them to
 * onViewClicked(View). The constructors look up each view under the given root, or under the decor
 * view. They also keep the clickable views in fields of their own so unbind can remove the
 * listeners later. unbind may run only once: it nulls the activity's fields and the listener
 * holders.
 */
package com.velvetro.tmmd.ui.homePage.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class KeepDiaryActivity_ViewBinding implements Unbinder {
  private KeepDiaryActivity target;

  /**
   * The clickable views are held here as well as on the activity. ll_keep_address has no activity
   * field, and unbind must still reach every view to drop its listener.
   */
  private View tvKeepReleaseView;

  private View imgDongtaiFanhuiView;

  private View llKeepAddressView;

  @UiThread
  public KeepDiaryActivity_ViewBinding(KeepDiaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeepDiaryActivity_ViewBinding(final KeepDiaryActivity target, View source) {
    this.target = target;

    View view;
    target.etKeepContent = Utils.findRequiredViewAsType(source, R.id.et_keep_content, "field 'etKeepContent'", EditText.class);
    target.txKeepNum = Utils.findRequiredViewAsType(source, R.id.tx_keep_num, "field 'txKeepNum'", TextView.class);
    target.keepRelease = Utils.findRequiredViewAsType(source, R.id.keep_release, "field 'keepRelease'", RecyclerView.class);
    target.tvKeepAddress = Utils.findRequiredViewAsType(source, R.id.tv_keep_address, "field 'tvKeepAddress'", TextView.class);
    target.swKeepJinzhipinglun = Utils.findRequiredViewAsType(source, R.id.sw_keep_jinzhipinglun, "field 'swKeepJinzhipinglun'", Switch.class);
    target.swKeepYincang = Utils.findRequiredViewAsType(source, R.id.sw_keep_yincang, "field 'swKeepYincang'", Switch.class);
    target.tvKeepShuoming = Utils.findRequiredViewAsType(source, R.id.tv_keep_shuoming, "field 'tvKeepShuoming'", TextView.class);
    // The lookup and the cast are separate steps because the plain View is also needed for the
    // listener. The message names both the field and the method, for the error raised when the
    // view is absent.
    view = Utils.findRequiredView(source, R.id.tv_keep_release, "field 'tvKeepRelease' and method 'onViewClicked'");
    target.tvKeepRelease = Utils.castView(view, R.id.tv_keep_release, "field 'tvKeepRelease'", TextView.class);
    tvKeepReleaseView = view;
    // Each listener passes the clicked view through, so one onViewClicked serves all three sources
    // and must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_dongtai_fanhui, "field 'imgDongtaiFanhui' and method 'onViewClicked'");
    target.imgDongtaiFanhui = Utils.castView(view, R.id.img_dongtai_fanhui, "field 'imgDongtaiFanhui'", ImageView.class);
    imgDongtaiFanhuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets a listener and a local holder but no activity field.
    view = Utils.findRequiredView(source, R.id.ll_keep_address, "method 'onViewClicked'");
    llKeepAddressView = view;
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
    KeepDiaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKeepContent = null;
    target.txKeepNum = null;
    target.keepRelease = null;
    target.tvKeepAddress = null;
    target.swKeepJinzhipinglun = null;
    target.swKeepYincang = null;
    target.tvKeepShuoming = null;
    target.tvKeepRelease = null;
    target.imgDongtaiFanhui = null;

    // Listeners are removed before the holders are nulled. Otherwise the views would keep
    // listeners that capture the released activity.
    tvKeepReleaseView.setOnClickListener(null);
    tvKeepReleaseView = null;
    imgDongtaiFanhuiView.setOnClickListener(null);
    imgDongtaiFanhuiView = null;
    llKeepAddressView.setOnClickListener(null);
    llKeepAddressView = null;
  }
}
