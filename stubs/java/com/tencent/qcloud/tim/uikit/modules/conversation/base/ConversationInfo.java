// Stand-in for TUIKit's ConversationInfo: one row of the conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public class ConversationInfo {
    private final String id;
    private final String title;
    private final List<Object> iconUrlList;
    private final MessageInfo lastMessage;
    private final int unRead;
    private final long lastMessageTime;

    public ConversationInfo(String id, String title, List<Object> iconUrlList, MessageInfo lastMessage,
                            int unRead, long lastMessageTime) {
        this.id = id;
        this.title = title;
        this.iconUrlList = iconUrlList;
        this.lastMessage = lastMessage;
        this.unRead = unRead;
        this.lastMessageTime = lastMessageTime;
    }

    /** The peer's account id. */
    public String getId() {
        return id;
    }

    /** The peer's nick name, else the id. */
    public String getTitle() {
        return title;
    }

    /** One entry: the peer's face URL ("" when none). */
    public List<Object> getIconUrlList() {
        return iconUrlList;
    }

    /** Null when the conversation has no message. */
    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    public int getUnRead() {
        return unRead;
    }

    /** Seconds. */
    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public boolean isGroup() {
        return false;
    }
}
