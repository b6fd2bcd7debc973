// Stand-in for the Tencent IM SDK's TIMConversation: a handle on one account's one-to-one
// conversation in the in-process store.
package com.tencent.imsdk;

import java.util.List;

public class TIMConversation {
    private final String owner;
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** Marks every message of the conversation read (the message argument is ignored). */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack callBack) {
        if (owner == null) {
            if (callBack != null) {
                callBack.onError(IMStore.ERR_NOT_LOGGED_IN, "not logged in");
            }
            return;
        }
        IMStore.INSTANCE.markRead(owner, peer);
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public long getUnreadMessageNum() {
        return IMStore.INSTANCE.unread(owner, peer);
    }

    /** Newest message, or null. */
    public TIMMessage getLastMsg() {
        return IMStore.INSTANCE.lastMessage(owner, peer);
    }

    /** Stand-in accessor: all stored messages of the conversation, oldest first. */
    public List<TIMMessage> getMessages() {
        return IMStore.INSTANCE.messages(owner, peer);
    }

    /**
     * Sends from the conversation's owner to the peer. Errors: not logged in, unknown peer, or
     * the peer blocked the sender (the message then stays in the sender's conversation as failed).
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        int code;
        String desc;
        if (owner == null) {
            code = IMStore.ERR_NOT_LOGGED_IN;
            desc = "not logged in";
        } else {
            code = IMStore.INSTANCE.send(owner, peer, msg);
            desc = code == IMStore.ERR_IN_PEER_BLACKLIST ? "blocked by " + peer
                    : code == IMStore.ERR_TO_ACCOUNT_NOT_FOUND ? "account " + peer + " does not exist"
                    : "send failed";
        }
        if (callBack == null) {
            return;
        }
        if (code == 0) {
            callBack.onSuccess(msg);
        } else {
            callBack.onError(code, desc);
        }
    }
}
