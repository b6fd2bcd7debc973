package com.tencent.qcloud.tim.uikit.other;

/**
 * The app's own TUIKit bean: a call-record message's extra, as JSON with the status text shown in
 * the row (e.g. the call's duration).
 */
public class MessageVideoCallBean {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
