package com.velvetro.tmmd.ui.news.fragment;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.home.model.GiftListModel;
import com.velvetro.tmmd.ui.news.chat.ChatActivity;
import com.velvetro.tmmd.ui.news.helper.ConversationLayoutHelper;
import com.velvetro.tmmd.ui.news.menu.Menu;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Message tab: the IM conversation list, plus a fixed assistant row above it. The listener below
 * fills that row's last message, time and unread badge.
 */
public class ConversationFragment extends BaseFragment {

    @BindView(R.id.conversation_layout)
    ConversationLayout mConversationLayout;
    @BindView(R.id.item_left)
    LinearLayout item_left;
    @BindView(R.id.conversation_title)
    TextView conversation_title;
    @BindView(R.id.conversation_unread)
    TextView unreadText;
    @BindView(R.id.conversation_last_msg)
    TextView messageText;
    @BindView(R.id.conversation_time)
    TextView timelineText;
    List<TIMConversation> list;

    private Menu mMenu;

    public static ConversationFragment newInstance() {
        Bundle args = new Bundle();
        ConversationFragment fragment = new ConversationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

        Timinit();

    }

    /**
     * Sets up the assistant row, the kit's conversation layout and both click handlers. Views must
     * already be bound, because the listener writes to them.
     */
    private void Timinit() {

        //小秘书最新消息回调设置
        ConversationManagerKit.getInstance().setXiaoMiShuListener(conversationInfo -> {


            MessageInfo messageInfo = conversationInfo.getLastMessage();
            if (messageInfo != null) {


                // 275：消息已撤回
                if (messageInfo.getStatus() == MessageInfo.MSG_STATUS_REVOKE) {
                    // Wording for a recalled message: your own message, a group member named by
                    // sender, or the other person.
                    if (messageInfo.isSelf()) {
                        messageText.setText("您撤回了一条消息");
                    } else if (messageInfo.isGroup()) {
                        messageText.setText(messageInfo.getFromUser() + "撤回了一条消息");
                    } else {
                        messageText.setText("对方撤回了一条消息");
                    }
                } else {
                    if (messageInfo.getExtra() != null) {

                        // Extra text is rendered as HTML in the list's bottom text colour.
                        messageText.setText(Html.fromHtml(messageInfo.getExtra().toString()));
                        messageText.setTextColor(getResources().getColor(R.color.list_bottom_text_bg));

                    } else {
                        // With no extra text, the row shows the location label.
                        messageText.setText("[位置]");
                        messageInfo.getStatus();
                    }
                }
                // Message time is in seconds and Date expects milliseconds. The L keeps the
                // product in long: 1,700,000,000 s becomes 1,700,000,000,000 ms, which would
                // overflow an int.
                timelineText.setText(DateTimeUtil.getTimeFormatText(new Date(messageInfo.getMsgTime() * 1000L)));
            }
            // The unread badge is hidden when the count is zero.
            if (conversationInfo.getUnRead() > 0) {
                unreadText.setVisibility(View.VISIBLE);
                unreadText.setText("" + conversationInfo.getUnRead());
            } else {
                unreadText.setVisibility(View.GONE);
            }

        });


        mConversationLayout.initDefault();
        mMenu = new Menu(getActivity(), mConversationLayout.getTitleBar(), 2);
        // The kit's own title bar is hidden. The menu above is still attached to it.
        TitleBarLayout titleBarLayout = mConversationLayout.findViewById(R.id.conversation_title);
        titleBarLayout.setVisibility(View.GONE);

        // 会话界面自定义初始化
        ConversationLayoutHelper.customizeConversation(mConversationLayout);
        //获取会话列表
        list = TIMManager.getInstance().getConversationList();


        //小秘书跳转聊天页面
        item_left.setOnClickListener(v -> {
            // The assistant row always opens the fixed id "spray_travel_cus", titled with the
            // row's current text and with no avatar.
            ChatActivity.navToActivity(getActivity(), "spray_travel_cus", conversation_title.getText().toString(), null);
        });


        //点击跳转聊天页面，礼物列表未加载时先加载
        mConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                // When the gift cache is null or empty, it is loaded before the chat opens.
                if (App.getInstance().listGift != null && App.getInstance().listGift.size() > 0) {
                    toChat(conversationInfo);
                } else {
                    showGift(conversationInfo);
                }

            }
        });


    }

    /**
     * Uses the locally cached profile's nickname and face when there is one. Otherwise it falls
     * back to the conversation title and the first icon URL, so that list needs at least one
     * entry.
     */
    private void toChat(ConversationInfo conversationInfo) {
        TIMUserProfile timUserProfile = TIMFriendshipManager.getInstance().queryUserProfile(conversationInfo.getId());

        if (timUserProfile != null) {
            ChatActivity.navToActivity(getActivity(), conversationInfo.getId(), timUserProfile.getNickName(), timUserProfile.getFaceUrl());
        } else {
            ChatActivity.navToActivity(getActivity(), conversationInfo.getId(), conversationInfo.getTitle(), conversationInfo.getIconUrlList().get(0).toString());

        }
    }

    /**
     * Loads the gift catalog into the shared cache and stores the coin count, then opens the chat.
     * Server failures show the server message; network errors show a generic toast and no chat
     * opens.
     */
    private void showGift(ConversationInfo info) {


        showProgress();


        HashMap<String, String> map = new HashMap<>();

        OkGoBase.postHeadNetInfo(getActivity(), "https://service.example//app/gift/list", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgress();
                ReturnUtil.isOk(getActivity(), s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String msg) {
                        Log.e("TAG", "礼物列表: " + msg);
                        GiftListModel giftListModel = GsonUtils.fromJson(msg, GiftListModel.class);

                        App.getInstance().listGift.clear();
                        App.getInstance().listGift.addAll(giftListModel.getData().getGift());
                        ReturnUtil.setCoinNumber(getActivity(), "" + giftListModel.getData().getCoinNum());

                        toChat(info);

                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgress();
                ToastUtils.showShort("网络错误");
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The kit is process-wide: without this, the next IM change writes to unbound views.
        ConversationManagerKit.getInstance().setXiaoMiShuListener(null);
        super.onDestroyView();
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_news_item;
    }

}
