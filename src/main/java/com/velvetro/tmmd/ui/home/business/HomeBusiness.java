/*
 * Posts a gender value to the user-count endpoint and turns the reply into a MsgS object. The raw
 * reply is logged and passed to ReturnUtil.isOkNew; the parse, the store and the caller's
 * HttpCallBack all happen in the onSuccess override given to it. A network error only shows a
 * toast.
 */
package com.velvetro.tmmd.ui.home.business;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.HttpCallBack;
import com.velvetro.tmmd.base.IMvpModel;
import com.velvetro.tmmd.base.MsgS;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class HomeBusiness implements IMvpModel {
    public final String TAG = getClass().getSimpleName();

    public void postUserCount(BaseActivity activity, String gender, final HttpCallBack httpCallBack) {
        HashMap<String, String> map = new HashMap<>();
        // The gender argument travels under the form key "med".
        map.put("med", gender);
        OkGoBase.postHeadNetInfo(activity, "https://app.example//app/home/userCount", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.e("--开关数据--", s);
                ReturnUtil.isOkNew(activity, s, new ReturnUtil.IsOkNewCallBack() {

                    @Override
                    protected void onSuccess(String msg) {
                        MsgS msgS = GsonUtils.fromJson(msg, MsgS.class);
                        // Stored on the App singleton before the caller is notified, so the
                        // caller's onSuccess already finds the new value in App.
                        App.getInstance().msgSVipLogin = msgS;
                        httpCallBack.onSuccess(msgS);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Shows a short "system under maintenance, please retry later" message;
                // httpCallBack is not called on this path.
                ToastUtils.showShort("系统维护中，请稍后重试");
            }
        });
    }
}
