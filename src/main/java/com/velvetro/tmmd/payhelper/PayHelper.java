package com.velvetro.tmmd.payhelper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.util.PayResult;

import java.util.Map;

/**
 * Starts payments: Alipay (the order string from the server, answered to the IPayListener) and
 * WeChat Pay (a PayReq to the WeChat app, answered through wxapi.WXPayEntryActivity). Whether
 * anything was paid is for the server to say; nothing here marks an order paid.
 */
public class PayHelper {

    private static final PayHelper INSTANCE = new PayHelper();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private IPayListener listener;

    public static PayHelper getInstance() {
        return INSTANCE;
    }

    public void setIPayListener(IPayListener listener) {
        this.listener = listener;
    }

    /**
     * Pays the order with Alipay on a worker thread (PayTask blocks); the listener hears on the
     * main thread: "9000" success with the result text, "6001" cancel, anything else failure.
     */
    public void AliPay(final Activity activity, final String orderInfo) {
        new Thread(() -> {
            Map<String, String> raw = new PayTask(activity).payV2(orderInfo, true);
            final PayResult result = new PayResult(raw);
            MAIN.post(() -> {
                if (listener == null) {
                    return;
                }
                String status = result.getResultStatus();
                if (TextUtils.equals(status, "9000")) {
                    listener.onSuccess(result.getResult());
                } else if (TextUtils.equals(status, "6001")) {
                    listener.onCancle();
                } else {
                    listener.onFail(result.getResult());
                }
            });
        }, "alipay").start();
    }

    /** Sends the order to the WeChat app; without it the user is told so and nothing is sent. */
    public void WexPay(WEXModel.ReturnDataBean order) {
        IWXAPI api = WXAPIFactory.createWXAPI(App.getInstance(), order.getAppid());
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("手机中没有安装微信客户端!");
            return;
        }
        api.registerApp(order.getAppid());
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.packageValue = order.getPackageX();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.sign = order.getSign();
        api.sendReq(req);
    }

    public interface IPayListener {
        void onSuccess(String result);

        void onFail(String result);

        void onCancle();
    }
}
