/*
 * Asks for the message categories and their unread counts. The raw reply goes through
 * ReturnUtil.isOk, which calls back with either the data string, parsed into SystemInfo for the
 * caller, or a failure message for the caller.
 */
package com.velvetro.tmmd.ui.news.business;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.HttpCallBack;
import com.velvetro.tmmd.base.IMvpModel;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.news.model.SystemInfo;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Requests of the message tab.
 */
public class NewsBusiness implements IMvpModel {

    /** The message categories with their unread counts. */
    public void getMessageList(BaseActivity activity, final HttpCallBack<SystemInfo> httpCallBack) {
        // The empty map means the post carries no parameters; the activity is passed along to the
        // shared request helper.
        OkGoBase.postHeadNetInfo(activity, "https://api.example//app/message/list", new HashMap<>(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(activity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        httpCallBack.onSuccess(ReturnUtil.gsonFromJson(data, SystemInfo.class));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        httpCallBack.onFailure(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network error only shows a toast: httpCallBack gets neither onSuccess nor
                // onFailure in that case.
                super.onError(call, response, e);
                ToastUtils.showShort("网络错误");
            }
        });
    }
}
