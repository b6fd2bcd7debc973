/*
 * Connects FeiHistoricalEvaluationActivity to its layout: the constructor looks up the three
 * display views and the recharge button under a root view, assigns them to the activity's fields
 * and routes button clicks to onViewClicked, while unbind clears them again.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class FeiHistoricalEvaluationActivity_ViewBinding implements Unbinder {
  private FeiHistoricalEvaluationActivity target;

  private View walletRechargeView;

  public FeiHistoricalEvaluationActivity_ViewBinding(FeiHistoricalEvaluationActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public FeiHistoricalEvaluationActivity_ViewBinding(FeiHistoricalEvaluationActivity target,
      View source) {
    this.target = target;

    target.rvFei = Utils.findRequiredViewAsType(source, R.id.rv_fei, "field 'rvFei'", RecyclerView.class);
    target.tvFeiAds = Utils.findRequiredViewAsType(source, R.id.tv_fei_ads, "field 'tvFeiAds'", TextView.class);
    target.tvFeiIs = Utils.findRequiredViewAsType(source, R.id.tv_fei_is, "field 'tvFeiIs'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_wallet_recharge, "field 'btWalletRecharge' and method 'onViewClicked'");
    target.btWalletRecharge = Utils.castView(view, R.id.bt_wallet_recharge, "field 'btWalletRecharge'", Button.class);
    walletRechargeView = view;
    // The debouncing listener drops a click that arrives before a previous one has been handled,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeiHistoricalEvaluationActivity target = this.target;
    // A second unbind throws here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFei = null;
    target.tvFeiAds = null;
    target.tvFeiIs = null;
    target.btWalletRecharge = null;

    // Removing the listener drops its reference to the activity, which the anonymous class holds
    // through target.
    walletRechargeView.setOnClickListener(null);
    walletRechargeView = null;
  }
}
