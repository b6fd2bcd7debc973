/*
 * Shows the coin and cash balances and sells coin packages, fetching each through the post helper,
 * which wraps the progress dialog and ReturnUtil's OK check. loadBalance keeps the parsed
 * WalletModel for the withdraw and exchange buttons to read. Until it arrives, withdraw opens with
 * 0 and exchange does nothing. loadPackages fills the list and tracks the tapped package in
 * chosen, which recharge passes to PayDialog and then to MoneyBusiness.pay. Payment and refresh
 * events from EventBus reload the balance.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.lzy.okgo.callback.StringCallback;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.ModelFactory;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.mycenter.buiness.MoneyBusiness;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.WalletInfo;
import com.velvetro.tmmd.ui.mycenter.model.WalletModel;
import com.velvetro.tmmd.ui.mycenter.model.WalletPopupInfo;
import com.velvetro.tmmd.ui.mycenter.view.WalletAdapter;
import com.velvetro.tmmd.ui.mycenter.view.WalletPopupAdapter;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.PayDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的钱包: coin and cash balances, coin recharge packages, withdrawing cash, exchanging coins and
 * the coin and cash records.
 */
public class WalletActivity extends BaseActivity {

    private TextView tvCoin;
    private TextView tvMoney;
    private RecyclerView rvWallet;
    /**
     * Null until the first balance answer arrives; the withdraw and exchange buttons check for
     * that.
     */
    private WalletModel walletModel;
    private List<WalletInfo.DataBean.ListBean> packages;
    /**
     * The package picked in the list. It is cleared whenever the packages reload, so a choice from
     * an older list cannot be paid.
     */
    private WalletInfo.DataBean.ListBean chosen;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationCenter("我的钱包");
        tvCoin = findViewById(R.id.tv_coin);
        tvMoney = findViewById(R.id.tv_money);
        rvWallet = findViewById(R.id.rv_wallet);
        rvWallet.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.tv_withdraw).setOnClickListener(v ->
                WalletCenterActivity.navToActivity(mActivity, walletModel == null ? 0 : walletModel.getData().getMoney()));
        findViewById(R.id.tv_exchange).setOnClickListener(v -> {
            if (walletModel != null) {
                GoldCoinActivity.startActivity(mActivity, walletModel);
            }
        });
        findViewById(R.id.tv_money_detail).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Type 2 asks InAndOutListActivity for the cash records; the coin records open in a
            // dialog here instead.
            bundle.putInt("type", 2);
            InAndOutListActivity.openActivity(mActivity, InAndOutListActivity.class, bundle);
        });
        findViewById(R.id.tv_coin_detail).setOnClickListener(v -> showCoinRecords());
        findViewById(R.id.bt_recharge).setOnClickListener(v -> recharge());
        // Both requests go out at once and may answer in either order; neither one depends on the
        // other.
        loadBalance();
        loadPackages();
    }

    private void loadBalance() {
        post("https://api.example//app/personCenter/coinNum", new HashMap<>(), data -> {
            walletModel = GsonUtils.fromJson(data, WalletModel.class);
            tvCoin.setText(String.valueOf(walletModel.getData().getCoinNum()));
            tvMoney.setText(String.valueOf(walletModel.getData().getMoney()));
        });
    }

    private void loadPackages() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        post("https://api.example//app/order/coinList", map, data -> {
            packages = GsonUtils.fromJson(data, WalletInfo.class).getData().getList();
            // Reset before the new adapter is built, so the recharge button cannot use a package
            // from the old list.
            chosen = null;
            // The adapter keeps one selection flag per package, made when it is built.
            WalletAdapter adapter = new WalletAdapter(mContext, packages);
            // position indexes packages, the same list the adapter was built from.
            adapter.setOnItemClickListener((position, view) -> chosen = packages.get(position));
            rvWallet.setAdapter(adapter);
        });
    }

    private void recharge() {
        if (chosen == null) {
            showToast("请选择充值金额");
            return;
        }
        // Captured so a later tap in the list cannot change which package the open dialog pays
        // for.
        final WalletInfo.DataBean.ListBean item = chosen;
        new PayDialog(mActivity, item.getAmount(), new PayDialog.PayListener() {
            @Override
            public void pay(int type) {
                // type is what PayDialog reports for the chosen way to pay; MoneyBusiness treats 1
                // as WeChat and any other value as Alipay.
                ModelFactory.getModel(MoneyBusiness.class).pay(WalletActivity.this, type, item.getId());
            }
        }).show();
    }

    /** The coin records of the first page, in a dialog. */
    private void showCoinRecords() {
        HashMap<String, String> map = new HashMap<>();
        // Only page 1 of 20 records is fetched; the dialog has no paging.
        map.put("pageNum", "1");
        map.put("pageSize", "20");
        post("https://api.example//app/order/billList", map, data -> {
            WalletPopupInfo info = GsonUtils.fromJson(data, WalletPopupInfo.class);
            RecyclerView list = new RecyclerView(mContext);
            list.setLayoutManager(new LinearLayoutManager(mContext));
            list.setAdapter(new WalletPopupAdapter(mContext, info.getData().getData()));
            new AlertDialog.Builder(mContext).setTitle("金币明细").setView(list)
                    .setPositiveButton("关闭", null).show();
        });
    }

    /** A payment or a change elsewhere: the balances again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRefresh(BeanImageDelete event) {
        // These are the only two event types that trigger a reload; any other type is ignored.
        if ("Wxzhifu".equals(event.getType()) || "shuaxin".equals(event.getType())) {
            loadBalance();
        }
    }

    private interface OnData {
        void on(String data);
    }

    /**
     * Every request in this screen runs through here. Progress shows before sending and is
     * dismissed on both success and network error. Server failures are toasted, and onData gets
     * the data only when ReturnUtil accepts the answer.
     */
    private void post(String url, HashMap<String, String> map, OnData onData) {
        showProgress();
        OkGoBase.postHeadNetInfo(mContext, url, map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgress();
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        onData.on(data);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgress();
                showToast("网络异常，请稍后重试");
            }
        });
    }
}
