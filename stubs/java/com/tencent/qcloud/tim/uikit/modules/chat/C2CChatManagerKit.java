// Stand-in for TUIKit's C2CChatManagerKit: remembers the one-to-one chat that is open.
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class C2CChatManagerKit {
    private static final C2CChatManagerKit INSTANCE = new C2CChatManagerKit();
    private ChatInfo currentChatInfo;

    private C2CChatManagerKit() {
    }

    public static C2CChatManagerKit getInstance() {
        return INSTANCE;
    }

    /** The open chat, or null. */
    public ChatInfo getCurrentChatInfo() {
        return currentChatInfo;
    }

    /** Set by ChatLayout.setChatInfo, cleared when that layout goes away. */
    public void setCurrentChatInfo(ChatInfo chatInfo) {
        currentChatInfo = chatInfo;
    }
}
