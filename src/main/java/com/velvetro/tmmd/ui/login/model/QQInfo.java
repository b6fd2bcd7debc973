package com.velvetro.tmmd.ui.login.model;

/**
 * The answer of a QQ sign-in: the account's openid.
 */
public class QQInfo {

    private String openid;

    public String getOpenid() {
        return openid;
    }
}
