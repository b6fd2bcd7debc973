// Stand-in for the Tencent IM SDK's V2TIMMessage: the v2 view of a stored message, as TUIKit hands it out.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;

public class V2TIMMessage {
    private final TIMMessage timMessage;

    public V2TIMMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    /** Stand-in accessor: the underlying legacy message. */
    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    /** The custom element, or null when this is not a custom message. */
    public V2TIMCustomElem getCustomElem() {
        if (timMessage.getElemType() != TIMMessage.ELEM_CUSTOM) {
            return null;
        }
        return new V2TIMCustomElem(timMessage.getCustomData(), timMessage.getDescription());
    }

    /** The location element, or null when this is not a location message. */
    public V2TIMLocationElem getLocationElem() {
        if (timMessage.getElemType() != TIMMessage.ELEM_LOCATION) {
            return null;
        }
        return new V2TIMLocationElem(timMessage.getDescription(), timMessage.getLongitude(), timMessage.getLatitude());
    }

    /** Sender's nick name from the imported profile, else the sender's id. */
    public String getNickName() {
        String sender = timMessage.getSender();
        if (sender == null) {
            return null;
        }
        TIMUserProfile p = TIMFriendshipManager.getInstance().queryUserProfile(sender);
        return p != null && p.getNickName() != null && !p.getNickName().isEmpty() ? p.getNickName() : sender;
    }
}
