// Stand-in for TUIKit's ChatLayout: title bar, message list and input for one one-to-one chat,
// backed by the IM stand-in's store. setChatInfo opens the chat (messages shown and marked read,
// kept up to date while the layout is attached); sendMessage stores a message on both sides.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private final TIMRefreshListener refreshListener = this::loadMessages;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageLayout(context);
        addView(messageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(context);
        addView(inputLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inputLayout.setMessageHandler(msg -> sendMessage(msg, false));
    }

    /** Default set-up: the title bar's back arrow closes the hosting Activity. */
    public void initDefault() {
        final Activity activity = findActivity(getContext());
        titleBar.setOnLeftClickListener(activity == null ? null : v -> activity.finish());
    }

    /** Opens the chat with chatInfo's id: title, messages, and marks them read. */
    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        C2CChatManagerKit.getInstance().setCurrentChatInfo(info);
        if (info == null) {
            messageLayout.setMessageList(null);
            return;
        }
        titleBar.setTitle(info.getChatName() != null ? info.getChatName() : info.getId());
        TIMManager.getInstance().addRefreshListener(refreshListener);
        loadMessages();
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    /** Sends to the open chat; the list refreshes from the store. A failure is toasted. */
    public void sendMessage(MessageInfo msg, boolean retry) {
        if (msg == null) {
            return;
        }
        if (chatInfo == null || chatInfo.getId() == null) {
            ToastUtil.toastShortMessage("发送失败：没有打开的会话");
            return;
        }
        // The retry flag is ignored here: each call sends msg again, and the list only changes
        // when a callback reloads it. In TUIKit a false flag puts the message in the list at once,
        // and true resends a message that is already listed.
        conversation().sendMessage(msg.getTimMessage().getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("发送失败 " + code + ": " + desc);
                loadMessages();
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                loadMessages();
            }
        });
    }

    private TIMConversation conversation() {
        TIMConversationType type = chatInfo.getType() != null ? chatInfo.getType() : TIMConversationType.C2C;
        return TIMManager.getInstance().getConversation(type, chatInfo.getId());
    }

    private void loadMessages() {
        if (chatInfo == null || chatInfo.getId() == null) {
            return;
        }
        TIMConversation conversation = conversation();
        if (conversation.getUnreadMessageNum() > 0) {
            conversation.setReadMessage(null, null);
        }
        List<MessageInfo> list = new ArrayList<>();
        for (TIMMessage m : conversation.getMessages()) {
            list.add(MessageInfoUtil.fromTIMMessage(m));
        }
        messageLayout.setMessageList(list);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (chatInfo != null) {
            C2CChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
            TIMManager.getInstance().addRefreshListener(refreshListener);
            loadMessages();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TIMManager.getInstance().removeRefreshListener(refreshListener);
        if (C2CChatManagerKit.getInstance().getCurrentChatInfo() == chatInfo) {
            C2CChatManagerKit.getInstance().setCurrentChatInfo(null);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
