package com.velvetro.tmmd.base;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.Map;

/**
 * Form POSTs to the server, with the signed-in user's token and uid as headers when there is
 * a session (empty before sign-in).
 */
public class OkGoBase {

    public static void postHeadNetInfo(Context context, String url, Map<String, String> params, StringCallback callback) {
        OkGo.post(ApiHost.resolve(url))
                .tag(context)
                .headers("token", ReturnUtil.getToken(context))
                .headers("uid", ReturnUtil.getUid(context))
                .params(params)
                .execute(callback);
    }

    public static void postNetInfo(Context context, String url, Map<String, String> params, StringCallback callback) {
        postHeadNetInfo(context, url, params, callback);
    }
}
