/*
 * Loads the VIP plans and turns a chosen plan or coin package into a paid order. pay asks the
 * server to create the order, then hands the returned data on according to payType. wexPay builds
 * a WeChat request from the data's JSON fields, and aliPay passes the order string on unchanged.
 * Here only the Alipay path posts the paid event, from PayHelper's listener. getVipList dismisses
 * a progress dialog it never shows, so the caller has to open it.
 */
package com.velvetro.tmmd.ui.mycenter.buiness;

import com.blankj.utilcode.util.GsonUtils;
import com.lzy.okgo.callback.StringCallback;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.HttpCallBack;
import com.velvetro.tmmd.base.IMvpModel;
import com.velvetro.tmmd.base.MsgS;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.payhelper.PayHelper;
import com.velvetro.tmmd.payhelper.WEXModel;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.VipListModel;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * VIP plans, coin packages and their orders. A paid order is announced as the "Wxzhifu" event, the same one
 * that WeChat's pay result posts.
 */
public class MoneyBusiness implements IMvpModel {

    /** Pay type 1: WeChat; any other: Alipay. */
    public static final int PAY_WECHAT = 1;

    /** The VIP plans on sale. */
    public void getVipList(final BaseActivity activity, final HttpCallBack<List<VipListModel.DataBean>> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("channel", AllUtils.getChannel(activity));
        map.put("type", "1");
        OkGoBase.postHeadNetInfo(activity, "https://api.example//app/order/memberList", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Dismissed here but never shown by getVipList; callers show the progress dialog
                // before asking.
                activity.dismissProgress();
                ReturnUtil.isOk(activity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        callBack.onSuccess(GsonUtils.fromJson(data, VipListModel.class).getData());
                    }

                    @Override
                    protected void onFailure(String msg) {
                        callBack.onFailure(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                activity.dismissProgress();
                callBack.onFailure("网络异常，请稍后重试");
            }
        });
    }

    /** Orders the plan and hands the server's payment parameters to WeChat or Alipay. */
    public void createOrder(final BaseActivity activity, final int payType, VipListModel.DataBean plan) {
        // A plan goes through the same order call as a coin package, and only its id is sent.
        pay(activity, payType, plan.getId());
    }

    /** Orders the package id (a VIP plan or coins) and pays it with WeChat or Alipay. */
    public void pay(final BaseActivity activity, final int payType, int id) {
        activity.showProgress();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The channel is read through the application instance, not the activity.
        params.put("channel", AllUtils.getChannel(App.getInstance()));
        params.put("type", payType);
        // HttpClient takes a map of Object values, so id and payType go in without being turned
        // into strings.
        HttpClient.postStr(activity, "https://api.example//app/order/joinMember", params, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                activity.dismissProgress();
                ReturnUtil.isOk(activity, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        MsgS msgS = GsonUtils.fromJson(data, MsgS.class);
                        // The same payType picks the wallet: 1 goes to WeChat and any other value
                        // to Alipay, matching the type sent to the server.
                        if (payType == PAY_WECHAT) {
                            wexPay(activity, msgS.getData());
                        } else {
                            aliPay(activity, msgS.getData());
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        activity.showToast(msg);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                // The base CallBack handles the message first; this override only closes the
                // progress dialog.
                super.onFailure(msg);
                activity.dismissProgress();
            }
        });
    }

    private void wexPay(BaseActivity activity, String order) {
        try {
            JSONObject object = new JSONObject(order);
            WEXModel.ReturnDataBean bean = new WEXModel.ReturnDataBean();
            bean.setAppid(object.getString("appid"));
            // The package value is fixed rather than read from the order. The other six fields
            // must all be present, or getString throws and the failure toast shows.
            bean.setPackageX("Sign=WXPay");
            bean.setNoncestr(object.getString("noncestr"));
            bean.setPartnerid(object.getString("partnerid"));
            bean.setTimestamp(object.getString("timestamp"));
            bean.setSign(object.getString("sign"));
            bean.setPrepayid(object.getString("prepayid"));
            PayHelper.getInstance().WexPay(bean);
        } catch (JSONException e) {
            activity.showToast("支付失败");
        }
    }

    private void aliPay(final BaseActivity activity, String order) {
        // The listener is set on the shared PayHelper before AliPay starts, so it is in place when
        // the result comes back.
        PayHelper.getInstance().setIPayListener(new PayHelper.IPayListener() {
            @Override
            public void onSuccess(String data) {
                // WalletActivity.toRefresh listens for this type and reloads the balance.
                EventBus.getDefault().post(new BeanImageDelete("zhifu", "Wxzhifu"));
            }

            @Override
            public void onFail(String data) {
                activity.showToast("支付失败");
            }

            @Override
            public void onCancle() {
                activity.showToast("取消支付");
            }
        });
        PayHelper.getInstance().AliPay(activity, order);
    }
}
