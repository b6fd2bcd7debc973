package com.tencent.qcloud.tim.uikit.other;

/**
 * The app's own TUIKit bean: the outer JSON of a call-record custom message, whose data field is
 * itself the call's JSON (a CallModel with callUserId), read with Gson by the MessageVideo*Holder
 * classes.
 */
public class MessageCustomBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
