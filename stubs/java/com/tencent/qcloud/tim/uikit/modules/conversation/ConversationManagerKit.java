// Stand-in for TUIKit's ConversationManagerKit (customised: the assistant "XiaoMiShu" listener):
// reads the logged-in user's conversations from the IM stand-in and keeps the lists, the assistant
// row ("spray_travel_cus", kept out of the list and reported to the listener) and the unread
// watchers up to date.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class ConversationManagerKit implements TIMRefreshListener {
    /** The customer-service assistant's account, shown in its own row by the app. */
    private static final String XIAOMISHU_ID = "spray_travel_cus";

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    /** Told the assistant conversation (an empty one when it has no message yet) on every change. */
    public interface XiaoMiShuListener {
        void onXiaoMiShu(ConversationInfo conversationInfo);
    }

    private static ConversationManagerKit instance;

    private final List<ConversationListLayout> views = new ArrayList<>();
    private final List<MessageUnreadWatcher> unreadWatchers = new ArrayList<>();
    private List<ConversationInfo> conversations = new ArrayList<>();
    private XiaoMiShuListener xiaoMiShuListener;
    private int totalUnread = -1;

    private ConversationManagerKit() {
    }

    public static synchronized ConversationManagerKit getInstance() {
        if (instance == null) {
            instance = new ConversationManagerKit();
            TIMManager.getInstance().addRefreshListener(instance);
        }
        return instance;
    }

    public void setXiaoMiShuListener(XiaoMiShuListener listener) {
        xiaoMiShuListener = listener;
        onRefresh();
    }

    /** Adds a watcher of the total unread count; it is told the current count at once. */
    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (watcher != null && !unreadWatchers.contains(watcher)) {
            unreadWatchers.add(watcher);
            watcher.updateUnread(Math.max(totalUnread, 0));
        }
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatchers.remove(watcher);
    }

    /** Deletes the logged-in user's conversation with id. */
    public void deleteConversation(String id, boolean isGroup) {
        TIMManager.getInstance().deleteConversation(isGroup ? TIMConversationType.Group : TIMConversationType.C2C, id);
    }

    /** Drops the kit's state (on logout): lists emptied, unread watchers removed. */
    public void destroyConversation() {
        conversations = new ArrayList<>();
        unreadWatchers.clear();
        totalUnread = -1;
        for (ConversationListLayout view : new ArrayList<>(views)) {
            view.setData(conversations);
        }
    }

    void attach(ConversationListLayout view) {
        if (!views.contains(view)) {
            views.add(view);
        }
        view.setData(conversations);
    }

    void detach(ConversationListLayout view) {
        views.remove(view);
    }

    /** Reloads from the store (on the main thread). */
    @Override
    public void onRefresh() {
        String me = TIMManager.getInstance().getLoginUser();
        List<ConversationInfo> list = new ArrayList<>();
        ConversationInfo assistant = null;
        int unread = 0;
        if (me != null) {
            for (TIMConversation c : TIMManager.getInstance().getConversationList()) {
                ConversationInfo info = toInfo(c.getPeer(), c.getLastMsg(), (int) c.getUnreadMessageNum());
                unread += info.getUnRead();
                if (XIAOMISHU_ID.equals(c.getPeer())) {
                    assistant = info;
                } else {
                    list.add(info);
                }
            }
        }
        conversations = list;
        for (ConversationListLayout view : new ArrayList<>(views)) {
            view.setData(list);
        }
        if (me != null && xiaoMiShuListener != null) {
            xiaoMiShuListener.onXiaoMiShu(assistant != null ? assistant : toInfo(XIAOMISHU_ID, null, 0));
        }
        if (unread != totalUnread) {
            totalUnread = unread;
            for (MessageUnreadWatcher w : new ArrayList<>(unreadWatchers)) {
                w.updateUnread(unread);
            }
        }
    }

    private static ConversationInfo toInfo(String peer, TIMMessage last, int unread) {
        TIMUserProfile p = TIMFriendshipManager.getInstance().queryUserProfile(peer);
        String title = p != null && p.getNickName() != null && !p.getNickName().isEmpty() ? p.getNickName() : peer;
        List<Object> icons = new ArrayList<>();
        icons.add(p != null && p.getFaceUrl() != null ? p.getFaceUrl() : "");
        MessageInfo lastMessage = last == null ? null : MessageInfoUtil.fromTIMMessage(last);
        return new ConversationInfo(peer, title, icons, lastMessage, unread, last == null ? 0 : last.timestamp());
    }
}
