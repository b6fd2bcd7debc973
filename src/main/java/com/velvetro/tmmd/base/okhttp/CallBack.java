package com.velvetro.tmmd.base.okhttp;

import com.blankj.utilcode.util.ToastUtils;

/**
 * The answer of an HttpClient request, on the main thread: the body, or why it failed.
 */
public abstract class CallBack<T> {

    public abstract void onSuccess(T result);

    public void onFailure(String msg) {
        ToastUtils.showShort(msg);
    }
}
