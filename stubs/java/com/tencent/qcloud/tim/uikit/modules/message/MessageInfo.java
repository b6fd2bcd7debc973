// Stand-in for TUIKit's MessageInfo: the kit's view of one message (built by MessageInfoUtil).
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_LOCATION = 0x60;
    public static final int MSG_TYPE_CUSTOM = 128;

    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;
    /** Recalled; the IM stand-in has no recall, so no message gets it. */
    public static final int MSG_STATUS_REVOKE = 275;

    String id;
    int msgType;
    V2TIMMessage timMessage;
    boolean self;
    boolean group;
    String fromUser;
    Object extra;
    long msgTime;
    int status;

    MessageInfo() {
    }

    public String getId() {
        return id;
    }

    /** MSG_TYPE_TEXT, MSG_TYPE_LOCATION or MSG_TYPE_CUSTOM (128). */
    public int getMsgType() {
        return msgType;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isGroup() {
        return group;
    }

    public String getFromUser() {
        return fromUser;
    }

    /** Summary text: the text itself, a custom message's description or "[自定义消息]"; null for a location. */
    public Object getExtra() {
        return extra;
    }

    /** Seconds. */
    public long getMsgTime() {
        return msgTime;
    }

    public int getStatus() {
        return status;
    }
}
