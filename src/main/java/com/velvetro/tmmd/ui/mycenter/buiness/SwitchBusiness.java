/*
 * Asks the server for one switch by type and returns the parsed MsgS, whose data the caller reads.
 * The progress dialog opens only when showProgress is set, but it is dismissed on every answer and
 * every network error either way. Server failures pass their own message to the callback, while
 * network errors pass a fixed one.
 */
package com.velvetro.tmmd.ui.mycenter.buiness;

import com.blankj.utilcode.util.GsonUtils;
import com.lzy.okgo.callback.StringCallback;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.HttpCallBack;
import com.velvetro.tmmd.base.IMvpModel;
import com.velvetro.tmmd.base.MsgS;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The server's switches: 1 the tourist entry ("adopt" shows it), 2 the welcome video
 * ("adopt1"/"adopt2" play it), 4 the home list's gate.
 */
public class SwitchBusiness implements IMvpModel {

    public void postVisitorControl(final BaseActivity activity, String type, final boolean showProgress,
                                   final HttpCallBack<MsgS> callBack) {
        // Only type is sent, as a string such as "1" or "4".
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        if (showProgress) {
            activity.showProgress();
        }
        OkGoBase.postHeadNetInfo(activity, "https://api.service.example//app/common/visitorControl", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Called whether or not showProgress opened the dialog.
                activity.dismissProgress();
                ReturnUtil.isOk(activity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        callBack.onSuccess(GsonUtils.fromJson(data, MsgS.class));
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
}
