// Stand-in for the QQ SDK's IUiListener (not served): callback of Tencent.login and UserInfo.getUserInfo.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
