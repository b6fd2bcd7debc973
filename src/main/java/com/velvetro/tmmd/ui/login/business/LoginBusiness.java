/*
 * Holds two sign-in requests that run against a BaseActivity and use its progress dialog and
 * toasts. postVisitorControl exchanges a login token for a session; on success it stores the user
 * through ReturnUtil and lets AllUtils.startByUser choose the next screen. sendPhoneMessage asks
 * for an SMS code and passes either the server's data string or an error text to the caller's
 * HttpCallBack, without acting on the result itself.
 */
package com.velvetro.tmmd.ui.login.business;

import com.blankj.utilcode.util.GsonUtils;
import com.lzy.okgo.callback.StringCallback;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.HttpCallBack;
import com.velvetro.tmmd.base.IMvpModel;
import com.velvetro.tmmd.base.MsgS;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.login.model.User;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Sign-in requests of the current generation of screens.
 */
public class LoginBusiness implements IMvpModel {

    /**
     * One-tap login: the token that the number verification handed out is exchanged for a
     * session, and the signed-in user enters the app.
     */
    public void postVisitorControl(final BaseActivity activity, String loginToken, final boolean showProgress) {
        Map<String, String> map = new HashMap<>();
        map.put("loginToken", loginToken);
        // Only the dialog's opening depends on showProgress; dismissProgress runs on every answer
        // whatever the flag was.
        if (showProgress) {
            activity.showProgress();
        }
        // Same endpoint as the SMS-code login, with loginToken in place of phone and code.
        OkGoBase.postNetInfo(activity, "https://api.service.example//app/user/login", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                activity.dismissProgress();
                ReturnUtil.isOk(activity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        User user = GsonUtils.fromJson(data, User.class);
                        ReturnUtil.sharedPreferencesToken(activity, user);
                        ReturnUtil.sharedPreferencesMain(activity, true);
                        AllUtils.startByUser(user, activity);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        activity.showToast(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                activity.dismissProgress();
                activity.showToast("网络异常，请稍后重试");
            }
        });
    }

    /**
     * Sends a verification code to the phone; the answer says whether the number is registered
     * ("1") or not ("0").
     */
    public void sendPhoneMessage(final BaseActivity activity, String phone, final HttpCallBack<String> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // Unlike postVisitorControl, the dialog is always shown here.
        activity.showProgress();
        OkGoBase.postNetInfo(activity, "https://api.service.example//app/common/phoneSendMsg", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                activity.dismissProgress();
                ReturnUtil.isOk(activity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // The data string is parsed again as MsgS, and only its inner data value
                        // reaches the callback.
                        callBack.onSuccess(GsonUtils.fromJson(data, MsgS.class).getData());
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
                // Network errors reach the caller through onFailure with a fixed message, the same
                // path as refusals from the server, so the caller cannot tell the two apart by the
                // call alone.
                callBack.onFailure("网络异常，请稍后重试");
            }
        });
    }
}
