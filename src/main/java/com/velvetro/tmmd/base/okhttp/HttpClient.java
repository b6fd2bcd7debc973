/*
 * Sends a form POST with token and uid headers to the host that ApiHost resolves. Each parameter
 * value is turned into text. The request runs asynchronously on the same OkHttp client that OkGo
 * uses. Both outcomes are posted to the main looper, so callbacks may touch views. Transport
 * failures and non-2xx statuses reach onFailure with fixed messages; otherwise the raw body goes
 * to onSuccess.
 */
package com.velvetro.tmmd.base.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.velvetro.tmmd.base.ApiHost;
import com.velvetro.tmmd.util.ReturnUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POSTs whose values may be numbers, with the token and uid headers; the body reaches
 * the callback on the main thread.
 */
public class HttpClient {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postStr(Context context, String url, Map<String, ?> params, final CallBack<String> callBack) {
        FormBody.Builder body = new FormBody.Builder();
        // Null params send an empty form.
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // A null value is sent as an empty string and a number as its text, e.g. 3 becomes
                // "3".
                body.add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
        Request request = new Request.Builder()
                .url(ApiHost.resolve(url))
                .header("token", ReturnUtil.getToken(context))
                .header("uid", ReturnUtil.getUid(context))
                .post(body.build())
                .build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callBack.onFailure("网络异常，请稍后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on OkHttp's thread, because string() blocks, can be read
                // only once, and closes the body.
                final String text = response.body() == null ? "" : response.body().string();
                // isSuccessful covers codes 200 to 299; a 404 still has its body read, but the
                // callback gets a failure with that code.
                final boolean ok = response.isSuccessful();
                MAIN.post(() -> {
                    if (ok) {
                        callBack.onSuccess(text);
                    } else {
                        callBack.onFailure("服务器异常(" + response.code() + ")");
                    }
                });
            }
        });
    }
}
