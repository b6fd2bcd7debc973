// Stand-in for OkGo 2.x (com.lzy.net:okgo, not served): the StringCallback that the app's
// requests answer to, delivered on the main thread by OkGo.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    /** The body of a successful (2xx) response. */
    public abstract void onSuccess(String s, Call call, Response response);

    /** A transport error or a non-2xx answer; response is null when nothing came back. */
    public void onError(Call call, Response response, Exception e) {
    }
}
