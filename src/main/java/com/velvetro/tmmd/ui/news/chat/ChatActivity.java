package com.velvetro.tmmd.ui.news.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMLocationElem;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.login.ProfileManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageVideoJokeHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageVideoLianpaiHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageVideoXianliaoHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.ui.news.activity.MapActivity;
import com.velvetro.tmmd.ui.news.helper.ChatLayoutHelper;

import java.nio.charset.StandardCharsets;

/**
 * One-to-one chat: TUIKit's ChatLayout for the ChatInfo in the "chatInfo" extra, set up by
 * ChatLayoutHelper. Call records (custom messages) are drawn by the app's MessageVideo*Holder
 * rows, every other custom message by ChatLayoutHelper; a tapped location message opens
 * MapActivity; long press and avatar taps keep the kit's handling.
 */
public class ChatActivity extends BaseActivity {

    public static final String CHAT_INFO = "chatInfo";

    @BindView(R.id.chat_layout)
    ChatLayout chatLayout;

    /** Opens the chat with a user; name and headUrl may be null (then taken from the IM profile). */
    public static void navToActivity(Context context, String chatId, String chatName, String headUrl) {
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId(chatId);
        info.setChatName(chatName);
        info.setHeadUrl(headUrl);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(CHAT_INFO, info);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected boolean toolbarIsEnable() {
        // ChatLayout has its own title bar with the back arrow.
        return false;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        ChatInfo info = (ChatInfo) getIntent().getSerializableExtra(CHAT_INFO);
        if (info == null || TextUtils.isEmpty(info.getId())) {
            showToast("会话不存在");
            finish();
            return;
        }
        TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(info.getId());
        if (profile != null) {
            if (TextUtils.isEmpty(info.getChatName())) {
                info.setChatName(profile.getNickName());
            }
            if (TextUtils.isEmpty(info.getHeadUrl())) {
                info.setHeadUrl(profile.getFaceUrl());
            }
        }
        fillCallProfile();

        chatLayout.initDefault();
        chatLayout.setChatInfo(info);
        MessageLayout messageLayout = chatLayout.getMessageLayout();
        // The kit's own long-press (copy) and avatar handling, taken before ChatLayoutHelper puts
        // its demo listener (two debug toasts and an empty location click) in front of it.
        final MessageLayout.OnItemClickListener kitListener = messageLayout.getOnItemClickListener();
        ChatLayoutHelper.customizeChatLayout(this, chatLayout, info.getId());

        messageLayout.setOnCustomMessageDrawListener(new ChatMessageDraw());
        messageLayout.setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                kitListener.onMessageLongClick(view, position, messageInfo);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                kitListener.onUserIconClick(view, position, messageInfo);
            }

            @Override
            public void onDiTuClick(View view, int position, MessageInfo messageInfo) {
                V2TIMLocationElem location = messageInfo.getTimMessage().getLocationElem();
                if (location != null) {
                    MapActivity.startActivity(ChatActivity.this, location.getLatitude(), location.getLongitude(), location.getDesc());
                }
            }
        });
    }

    /** The call-record rows tell own calls by the calling profile's user id. */
    private void fillCallProfile() {
        UserModel me = ProfileManager.getInstance().getUserModel();
        String uid = TIMManager.getInstance().getLoginUser();
        if (uid != null && !uid.equals(me.userId)) {
            me.userId = uid;
            TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(uid);
            me.userAvatar = profile != null && profile.getFaceUrl() != null ? profile.getFaceUrl() : "";
        }
    }

    @Override
    protected void onDestroy() {
        // customizeChatLayout started a location client for the "send location" action.
        if (ChatLayoutHelper.mLocationClient != null) {
            ChatLayoutHelper.mLocationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * A call record's custom data is {"callType": "joke" | "wulianpai" | "xianliao", "data":
     * "<the call's JSON, with callUserId>"} and its description {"status": "<text>"}. Anything
     * else goes to ChatLayoutHelper's drawer.
     */
    private class ChatMessageDraw implements IOnCustomMessageDrawListener {
        private final IOnCustomMessageDrawListener appDraw = new ChatLayoutHelper.CustomMessageDraw();

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo info) {
            String kind = callKind(info);
            if (kind == null) {
                appDraw.onDraw(parent, info);
                return;
            }
            LinearLayout row = new LinearLayout(ChatActivity.this);
            MessageContentHolder holder;
            if ("joke".equals(kind)) {
                holder = new MessageVideoJokeHolder(row);
            } else if ("wulianpai".equals(kind)) {
                holder = new MessageVideoLianpaiHolder(row);
            } else {
                holder = new MessageVideoXianliaoHolder(row);
            }
            holder.layoutViews(info, 0);
            parent.addMessageContentView(row);
        }

        /** The kind of call record, or null when the message is not one. */
        private String callKind(MessageInfo info) {
            V2TIMCustomElem elem = info.getTimMessage().getCustomElem();
            if (elem == null || elem.getData() == null) {
                return null;
            }
            try {
                JsonObject outer = JsonParser.parseString(new String(elem.getData(), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonElement data = outer.get("data");
                if (data == null || !data.isJsonPrimitive()
                        || !JsonParser.parseString(data.getAsString()).getAsJsonObject().has("callUserId")
                        || info.getExtra() == null
                        || !JsonParser.parseString(info.getExtra().toString()).isJsonObject()) {
                    return null;
                }
                JsonElement kind = outer.get("callType");
                return kind != null && kind.isJsonPrimitive() ? kind.getAsString() : "xianliao";
            } catch (RuntimeException e) {
                return null;
            }
        }
    }
}
