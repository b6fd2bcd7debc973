/*
 * Sets fixed text sizes for the top line, bottom line and date of each conversation list item, and
 * passes false to disableItemUnreadDot so unread dots are not turned off.
 */
package com.velvetro.tmmd.ui.news.helper;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

public class ConversationLayoutHelper {
    public static void customizeConversation(ConversationLayout layout) {
        ConversationListLayout conversationListLayout = layout.getConversationList();
        conversationListLayout.setItemTopTextSize(16);
        conversationListLayout.setItemBottomTextSize(12);
        conversationListLayout.setItemDateTextSize(10);
        conversationListLayout.disableItemUnreadDot(false);

    }
}
