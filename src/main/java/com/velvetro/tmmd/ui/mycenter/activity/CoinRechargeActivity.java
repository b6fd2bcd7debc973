/*
 * Shows the user's coin balance and a list of coin packages to buy, and pays for the chosen
 * package through WeChat or Alipay. On creation it starts two requests: getTransData loads the
 * balance and getData loads the package list. Tapping a list item stores it in dataBean. The pay
 * button goes through submit and showPopu to postCreateOrder, which creates a server order and
 * routes the response by pay type. After a successful payment (Alipay through a listener, WeChat
 * through an EventBus "Wxzhifu" event), the balance is reloaded, a purchase event is recorded with
 * JAnalytics and a "shuaxin" refresh event is posted.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jiguang.analytics.android.api.Currency;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.PurchaseEvent;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.MsgS;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.payhelper.AlipayFast;
import com.velvetro.tmmd.payhelper.PayHelper;
import com.velvetro.tmmd.payhelper.WEXModel;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.VipListModel;
import com.velvetro.tmmd.ui.mycenter.model.WalletModel;
import com.velvetro.tmmd.ui.mycenter.view.CoinRechargeAdapter;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.PayDialog;
import com.velvetro.tmmd.widget.TitleView;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金币充值
 */
public class CoinRechargeActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.number)
    TextView number;

    CoinRechargeAdapter adapter;
    /**
     * The package the user picked. It stays null until an item is tapped, and submit and showPopu
     * both stop with a toast while it is null. Both payment-success paths read its id, name and
     * price for the analytics event.
     */
    private VipListModel.DataBean dataBean;

    /**
     * Last balance returned by the server. refresh saves it and shows it.
     */
    private int coinNumber = 0;
    WalletModel info;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_coin_recharge;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Registration is needed so that toPhotoSnap receives the WeChat payment result event.
        return true;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        titleView.setLineShow(View.GONE);
        // The save button, which opens the income and expense list, is shown only when the stored
        // gender is 1. save checks the same condition again.
        if (ReturnUtil.getGender(mContext) == 1) {
            titleView.setSaveShow(View.VISIBLE);
        } else {
            titleView.setSaveShow(View.GONE);
        }

        findViewById(R.id.pay).setOnClickListener(v -> submit());

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CoinRechargeAdapter(null);
        recyclerView.setAdapter(adapter);
        // Marks the tapped item as chosen (chooseType 1) and clears the mark on the previous
        // selection, then redraws the whole list so both rows update.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            VipListModel.DataBean item = this.adapter.getItem(position);
            item.setChooseType(1);
            if (dataBean != null) {
                dataBean.setChooseType(0);
            }
            dataBean = item;
            this.adapter.notifyDataSetChanged();
        });

        // Both requests run at the same time, and each one shows progress on its own.
        getTransData();
        getData();
    }

    private void refresh() {
        //保存金币数量
        ReturnUtil.setCoinNumber(mContext, coinNumber + "");
        number.setText(coinNumber + "");
    }

    @Override
    protected void save(View view) {
        if (ReturnUtil.getGender(mContext) == 1) {
            Bundle bundle = new Bundle();
            // Opens the list screen with type 1.
            bundle.putInt("type", 1);
            InAndOutListActivity.openActivity(mActivity, InAndOutListActivity.class, bundle);
        }
    }

    private void submit() {
        if (dataBean == null) {
            showToast("请选择购买金币类型");
            return;
        }
        showPopu();
    }

    /**
     * 弹出支付选择dialog
     */
    public void showPopu() {
        if (dataBean == null) {
            showToast("请选择购买金币类型");
            return;
        }
        // The dialog shows the package price. The pay type it reports back is passed unchanged to
        // postCreateOrder.
        PayDialog dialog = new PayDialog(this, dataBean.getPrice(), new PayDialog.PayListener() {
            @Override
            public void pay(int type) {
                postCreateOrder(type);
            }
        });
        dialog.show();
    }

    /**
     * 创建订单
     */
    private void postCreateOrder(final int payType) {
        showProgress();
        // The order request sends the selected package id, the app channel and the pay type chosen
        // in the dialog.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", dataBean.getId());
        params.put("channel", AllUtils.getChannel(App.getInstance()));
        params.put("type", payType);

        HttpClient.postStr(CoinRechargeActivity.this, "https://service.example//app/order/joinMember", params, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // ReturnUtil.isOk decides whether the server response counts as success. Only then
                // is the body parsed as MsgS, whose data holds the payment parameters.
                ReturnUtil.isOk(mActivity, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        dismissProgress();
                        MsgS msgS = GsonUtils.fromJson(msg, MsgS.class);
                        // Pay type 1 is handled as WeChat: data is parsed as a JSON object and its
                        // fields are copied into a WEXModel bean. The package value is fixed to
                        // "Sign=WXPay", and the timestamp is read as an int and turned into a
                        // string. Any other type treats data as an Alipay order string.
                        if (payType == 1) {
                            try {
                                JSONObject object = new JSONObject(msgS.getData());
                                // This local bean hides the dataBean field, so the selected
                                // package is not changed.
                                WEXModel.ReturnDataBean dataBean = new WEXModel.ReturnDataBean();
                                dataBean.setAppid(object.getString("appid"));
                                dataBean.setPackageX("Sign=WXPay");
                                dataBean.setNoncestr(object.getString("noncestr"));
                                dataBean.setPartnerid(object.getString("partnerid"));
                                dataBean.setTimestamp(object.getInt("timestamp") + "");
                                dataBean.setSign(object.getString("sign"));
                                dataBean.setPrepayid(object.getString("prepayid"));

                                PayHelper.getInstance().WexPay(dataBean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            String str = msgS.getData();
                            aliPayData(str);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onFailure(String errror) {
                super.onFailure(errror);
                dismissProgress();
            }
        });

    }

    /**
     * 支付宝支付
     */
    private void aliPayData(String str) {
        PayHelper.getInstance().AliPay(mActivity, str);
        PayHelper.getInstance().setIPayListener(new PayHelper.IPayListener() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                // A null parse result is treated as an error in the Alipay response and shows a
                // support message. A non-null result counts as success.
                AlipayFast alipayFast = gson.fromJson(data, AlipayFast.class);
                if (alipayFast == null) {
                    showToast("支付宝第三方错误，请联系客服");
                } else {

                    // Reloads the balance so the purchased coins are shown.
                    getTransData();
                    // Records the purchase: id as text, name, price parsed as a double, success
                    // true, currency CNY and a quantity of 1.
                    PurchaseEvent event = new PurchaseEvent(dataBean.getId() + "", dataBean.getName(), Double.valueOf(dataBean.getPrice()), true, Currency.CNY, "SHVIP ", 1);
                    JAnalyticsInterface.onEvent(mActivity, event);

                    //成功回调并刷新
                    EventBus.getDefault().post(new BeanImageDelete("shuaxin", "shuaxin"));
                }
                dismissProgress();
            }

            @Override
            public void onFail(String data) {
                Gson gson = new Gson();
                AlipayFast alipayFast = gson.fromJson(data, AlipayFast.class);
                // As in onSuccess, a null parse means the Alipay response could not be read.
                // Otherwise the payment is reported as failed.
                if (alipayFast == null) {
                    showToast("支付宝第三方错误，请联系客服");
                } else {
                    showToast("支付失败");
                }
                dismissProgress();
            }

            @Override
            public void onCancle() {
                dismissProgress();
                showToast("取消支付");
            }
        });
    }

    /**
     * Runs on the main thread. It acts only on the "Wxzhifu" type. The "shuaxin" event it posts
     * has a different type, so it does not trigger this handler again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toPhotoSnap(BeanImageDelete beanImageDelete) {
        if ("Wxzhifu".equals(beanImageDelete.getType())) {
            getTransData();
            PurchaseEvent event = new PurchaseEvent(dataBean.getId() + "", dataBean.getName(), Double.valueOf(dataBean.getPrice()), true, Currency.CNY, "SHVIP ", 1);
            JAnalyticsInterface.onEvent(mActivity, event);

            //成功回调并刷新
            EventBus.getDefault().post(new BeanImageDelete("shuaxin", "shuaxin"));
        }
    }

    /**
     * Asks the server for the coin balance with no parameters. The spinner is dismissed as soon as
     * any response arrives, before the success check.
     */
    private void getTransData() {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        OkGoBase.postHeadNetInfo(mActivity, "https://service.example//app/personCenter/coinNum", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgress();

                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        Log.e(TAG, "钱包数据: " + msg);
                        info = GsonUtils.fromJson(msg, WalletModel.class);
                        // Copies the balance from the wallet model, then refresh saves and shows
                        // it.
                        coinNumber = info.getData().getCoinNum();
                        refresh();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        LogUtils.e(TAG, "msg:" + msg);
                        ToastUtils.showShort(msg);
                    }
                });

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
                LogUtils.e(TAG, "e:" + e);
            }
        });
    }

    /**
     * Loads the coin packages for this channel. Type "3" is sent as the list type, unlike the pay
     * type used in postCreateOrder.
     */
    private void getData() {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("channel", AllUtils.getChannel(mContext));
        map.put("type", "3");

        dismissProgress();
        OkGoBase.postHeadNetInfo(mContext, "https://service.example//app/order/memberList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.e(TAG, s);
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        dismissProgress();
                        VipListModel model = GsonUtils.fromJson(msg, VipListModel.class);
                        LogUtils.e("---获取金币列表数据---", s);
                        // Replaces the list contents with the new packages. Items are selected
                        // only through the click listener.
                        adapter.setNewData(model.getData());
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        ToastUtils.showShort(msg);
                    }
                });


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a network error the spinner is dismissed and the list stays as it was.
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

}
