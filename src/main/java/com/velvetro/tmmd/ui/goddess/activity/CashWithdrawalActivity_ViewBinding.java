/*
 * Connects CashWithdrawalActivity to its layout. It looks up each required view by id and casts it
 * into the matching field. It also routes clicks on the right toolbar button, the submit button
 * and the fill-all text through debounced listeners to onViewClicked. The three views that carry
 * listeners are kept so unbind can detach them, and unbind also nulls the activity's bound fields.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class CashWithdrawalActivity_ViewBinding implements Unbinder {
  private CashWithdrawalActivity target;

  private View btnToolbarRightView;
  private View btCashTixianView;
  private View tvCashTixianView;

  @UiThread
  public CashWithdrawalActivity_ViewBinding(CashWithdrawalActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashWithdrawalActivity_ViewBinding(final CashWithdrawalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description in its message if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_right, "field 'btnToolbarRight' and method 'onViewClicked'");
    target.btnToolbarRight = Utils.castView(view, R.id.btn_toolbar_right, "field 'btnToolbarRight'", TextView.class);
    btnToolbarRightView = view;
    // The debouncing listener filters rapid repeated taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCashZhanghao = Utils.findRequiredViewAsType(source, R.id.tv_cash_zhanghao, "field 'tvCashZhanghao'", TextView.class);
    target.tvCashJine = Utils.findRequiredViewAsType(source, R.id.tv_cash_jine, "field 'tvCashJine'", TextView.class);
    target.edCashShuru = Utils.findRequiredViewAsType(source, R.id.ed_cash_shuru, "field 'edCashShuru'", EditText.class);
    target.llCashTianxie = Utils.findRequiredViewAsType(source, R.id.ll_cash_tianxie, "field 'llCashTianxie'", LinearLayout.class);
    target.tvCashTijiaotiem = Utils.findRequiredViewAsType(source, R.id.tv_cash_tijiaotiem, "field 'tvCashTijiaotiem'", TextView.class);
    target.llCashTijiao = Utils.findRequiredViewAsType(source, R.id.ll_cash_tijiao, "field 'llCashTijiao'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_cash_tixian, "field 'btCashTixian' and method 'onViewClicked'");
    target.btCashTixian = Utils.castView(view, R.id.bt_cash_tixian, "field 'btCashTixian'", Button.class);
    btCashTixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fill-all text gets only a click listener and is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.tv_cash_tixian, "method 'onViewClicked'");
    tvCashTixianView = view;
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
    CashWithdrawalActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnToolbarRight = null;
    target.tvCashZhanghao = null;
    target.tvCashJine = null;
    target.edCashShuru = null;
    target.llCashTianxie = null;
    target.tvCashTijiaotiem = null;
    target.llCashTijiao = null;
    target.btCashTixian = null;

    // Removing the listeners drops the views' references to the listener objects, which hold the
    // activity.
    btnToolbarRightView.setOnClickListener(null);
    btnToolbarRightView = null;
    btCashTixianView.setOnClickListener(null);
    btCashTixianView = null;
    tvCashTixianView.setOnClickListener(null);
    tvCashTixianView = null;
  }
}
