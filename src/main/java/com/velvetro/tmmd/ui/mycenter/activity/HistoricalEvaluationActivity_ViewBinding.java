/*
 * Binds the historical evaluation screen's views to HistoricalEvaluationActivity: two lists, a
 * refresh layout, several containers and labels, and one button whose clicks go to the activity's
 * no-argument onViewClicked. The constructor fills the activity fields from a root view, by
 * default the window's decor view. unbind clears those fields and the button's listener, and
 * throws if it is called twice.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HistoricalEvaluationActivity_ViewBinding implements Unbinder {
  private HistoricalEvaluationActivity target;

  /**
   * Kept only so unbind can remove the recharge button's click listener.
   */
  private View btWalletRechargeView;

  @UiThread
  public HistoricalEvaluationActivity_ViewBinding(HistoricalEvaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoricalEvaluationActivity_ViewBinding(final HistoricalEvaluationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent from the layout or the view has another type, so the
    // layout must contain all nine bound views.
    target.rvBlackList = Utils.findRequiredViewAsType(source, R.id.rv_black_list, "field 'rvBlackList'", RecyclerView.class);
    target.historicalEcluationQue = Utils.findRequiredViewAsType(source, R.id.historical_ecluation_que, "field 'historicalEcluationQue'", LinearLayout.class);
    target.refreshLayoutInformationList = Utils.findRequiredViewAsType(source, R.id.refreshLayout_information_list, "field 'refreshLayoutInformationList'", SmartRefreshLayout.class);
    target.rlHis = Utils.findRequiredViewAsType(source, R.id.rl_his, "field 'rlHis'", RelativeLayout.class);
    target.tvFeiIs = Utils.findRequiredViewAsType(source, R.id.tv_fei_is, "field 'tvFeiIs'", TextView.class);
    target.rlIs = Utils.findRequiredViewAsType(source, R.id.rl_is, "field 'rlIs'", RelativeLayout.class);
    target.rvFei = Utils.findRequiredViewAsType(source, R.id.rv_fei, "field 'rvFei'", RecyclerView.class);
    target.tvFeiAds = Utils.findRequiredViewAsType(source, R.id.tv_fei_ads, "field 'tvFeiAds'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_wallet_recharge, "field 'btWalletRecharge' and method 'onViewClicked'");
    target.btWalletRecharge = Utils.castView(view, R.id.bt_wallet_recharge, "field 'btWalletRecharge'", Button.class);
    btWalletRechargeView = view;
    // Clicks are debounced, and the tapped view is not passed on because the activity's handler
    // takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoricalEvaluationActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBlackList = null;
    target.historicalEcluationQue = null;
    target.refreshLayoutInformationList = null;
    target.rlHis = null;
    target.tvFeiIs = null;
    target.rlIs = null;
    target.rvFei = null;
    target.tvFeiAds = null;
    target.btWalletRecharge = null;

    btWalletRechargeView.setOnClickListener(null);
    btWalletRechargeView = null;
  }
}
