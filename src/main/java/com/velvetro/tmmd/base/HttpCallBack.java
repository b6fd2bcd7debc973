package com.velvetro.tmmd.base;

import com.blankj.utilcode.util.ToastUtils;

/**
 * The answer of a business request: the parsed data, or the server's message.
 */
public abstract class HttpCallBack<T> {

    public abstract void onSuccess(T data);

    public void onFailure(String msg) {
        if (msg != null && !msg.isEmpty()) {
            ToastUtils.showShort(msg);
        }
    }
}
