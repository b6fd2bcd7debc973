// Stand-in for TUIKit's MessageInfoUtil (customised: buildDiTuMessage): builds MessageInfo for
// sending and converts stored IM messages.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfoUtil {
    private MessageInfoUtil() {
    }

    public static MessageInfo buildTextMessage(String text) {
        return fromTIMMessage(TIMMessage.createText(text));
    }

    /** The app's location ("DiTu") message: a location element with the address as its description. */
    public static MessageInfo buildDiTuMessage(double latitude, double longitude, String address) {
        return fromTIMMessage(TIMMessage.createLocation(address, longitude, latitude));
    }

    /** The kit's view of a stored (or not yet sent) IM message. */
    public static MessageInfo fromTIMMessage(TIMMessage msg) {
        MessageInfo info = new MessageInfo();
        info.timMessage = new V2TIMMessage(msg);
        info.id = msg.getMsgId();
        info.self = msg.isSelf();
        info.fromUser = msg.getSender() != null ? msg.getSender() : TIMManager.getInstance().getLoginUser();
        info.msgTime = msg.getSender() != null ? msg.timestamp() : System.currentTimeMillis() / 1000;
        info.status = msg.status() == TIMMessage.STATUS_SEND_SUCC ? MessageInfo.MSG_STATUS_SEND_SUCCESS
                : msg.status() == TIMMessage.STATUS_SEND_FAIL ? MessageInfo.MSG_STATUS_SEND_FAIL
                : MessageInfo.MSG_STATUS_SENDING;
        switch (msg.getElemType()) {
            case TIMMessage.ELEM_CUSTOM:
                info.msgType = MessageInfo.MSG_TYPE_CUSTOM;
                String desc = msg.getDescription();
                info.extra = desc != null && !desc.isEmpty() ? desc : "[自定义消息]";
                break;
            case TIMMessage.ELEM_LOCATION:
                info.msgType = MessageInfo.MSG_TYPE_LOCATION;
                info.extra = null;
                break;
            default:
                info.msgType = MessageInfo.MSG_TYPE_TEXT;
                info.extra = msg.getText();
                break;
        }
        return info;
    }
}
