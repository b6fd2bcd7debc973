/*
 * Exercises the messages tab's conversations and the chat screen, using TIMServerAdmin to send
 * messages as any user before or after the viewer logs in to IM. Helpers reach the conversation
 * and message lists inside the chat library's layouts. Another helper types and sends text through
 * the input bar's first edit field, and another finds the chat button of a row in the
 * interested-invitations list. The tests cover the list's last message, unread badge and time, the
 * assistant's header row, sending text and location, how custom messages are drawn, reporting with
 * blacklisting, and the gates that decide whether a man or a woman may open a chat.
 */
package com.velvetro.tmmd.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMServerAdmin;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.NewsApi;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.news.activity.MapActivity;
import com.velvetro.tmmd.ui.mycenter.activity.VipCenterActivity;
import com.velvetro.tmmd.ui.news.activity.ApplicationInformationActivity;
import com.velvetro.tmmd.ui.news.chat.ChatActivity;
import com.velvetro.tmmd.ui.news.fragment.InterestedFragment;
import com.velvetro.tmmd.widget.GiftDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Chat: the conversation list of the messages tab, the assistant row, a chat and its messages. */
@Config(shadows = ChatTest.PlaceGeocoder.class)
public class ChatTest extends NewsTestBase {

    /** The device's geocoder names every place "北京市朝阳区望京街1号". */
    @org.robolectric.annotation.Implements(android.location.Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Under this shadow Geocoder.isPresent() answers true, so code that checks it before
         * geocoding goes on to getFromLocation.
         */
        @org.robolectric.annotation.Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Answers every lookup with one address at the asked coordinates, whatever max is, so the
         * sent location and the map both show this fixed address line.
         */
        @org.robolectric.annotation.Implementation
        protected java.util.List<android.location.Address> getFromLocation(double lat, double lng, int max) {
            android.location.Address a = new android.location.Address(java.util.Locale.CHINA);
            a.setAddressLine(0, "北京市朝阳区望京街1号");
            a.setLatitude(lat);
            a.setLongitude(lng);
            return java.util.Collections.singletonList(a);
        }
    }

    private static RecyclerView conversations(MainActivity main) {
        // The conversation list is the RecyclerView inside the library's ConversationLayout; row()
        // searches its rows.
        return ((ConversationLayout) main.findViewById(R.id.conversation_layout)).getConversationList();
    }

    private static RecyclerView messages(ChatActivity chat) {
        return ((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout();
    }

    private static void type(ChatActivity chat, String text) {
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // The input field has no id of its own, so the first EditText found depth-first is used.
        EditText input = first(layout.getInputLayout(), EditText.class);
        input.setText(text);
        // The send button is found by its label, and the first match is clicked.
        click(texts(layout.getInputLayout(), "发送").get(0));
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V first(View v, Class<V> cls) {
        if (cls.isInstance(v)) return (V) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = first(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void conversationListShowsLastMessageAndUnreadAndOpensTheChat() {
        Store.User me = signedIn("13900000001", 2);
        Store.User him = other("13900000002", 1);
        // Both messages are sent before she logs in to IM, so they are waiting unread when she
        // arrives.
        TIMServerAdmin.sendC2CMessageAs(him.uid, me.uid, "你好");
        TIMServerAdmin.sendC2CMessageAs(him.uid, me.uid, "在吗");
        imLogin(me);

        MainActivity main = messagesTab();
        View row = row(conversations(main), him.nickName);
        assertNotNull(row);
        // The row shows the later of the two messages as last, and an unread count of 2.
        assertTrue(shows(row, "在吗"));
        assertTrue(showsExactly(row, "2"));
        assertTrue(shows(row, ":")); // the time, HH:mm for today

        click(row);
        // The chat starts asynchronously after the click, so this waits for a pending started
        // activity before following it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ChatActivity chat = follow(main, ChatActivity.class);
        assertNotNull(row(messages(chat), "你好"));
        assertNotNull(row(messages(chat), "在吗"));
        assertTrue(shows(chat, him.nickName));
        // read now: the badge is gone
        assertFalse(showsExactly(row(conversations(main), him.nickName), "2"));
    }

    @Test
    public void assistantRowShowsItsMessagesAndOpensItsChat() {
        Store.User me = signedIn("13900000003", 1);
        me.type = 1;
        session(me);
        TIMServerAdmin.sendC2CMessageAs(NewsApi.ASSISTANT, me.uid, "欢迎来到这里");
        imLogin(me);

        MainActivity main = messagesTab();
        // The assistant has its own header row with fixed views, filled with its last message, an
        // unread count of 1 and a non-empty time.
        assertEquals("欢迎来到这里", ((TextView) main.findViewById(R.id.conversation_last_msg)).getText().toString());
        TextView unread = main.findViewById(R.id.conversation_unread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("1", unread.getText().toString());
        assertFalse(((TextView) main.findViewById(R.id.conversation_time)).getText().toString().isEmpty());
        // It is kept out of the ordinary conversation list, so no row there shows its message.
        assertNull(row(conversations(main), "欢迎来到这里")); // not among the others

        // Opening the header row starts the assistant's chat, titled with its fixed name, and
        // clears its badge.
        click(main.findViewById(R.id.item_left));
        ChatActivity chat = follow(main, ChatActivity.class);
        assertNotNull(row(messages(chat), "欢迎来到这里"));
        assertTrue(shows(chat, "小秘书"));
        waitFor(() -> unread.getVisibility() == View.GONE);
    }

    @Test
    public void sentTextShowsInTheChatAndInThePeersList() {
        Store.User me = signedIn("13900000005", 2);
        Store.User him = other("13900000006", 1);
        TIMServerAdmin.sendC2CMessageAs(him.uid, me.uid, "你好");
        imLogin(me);
        MainActivity main = messagesTab();
        click(row(conversations(main), him.nickName));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ChatActivity chat = follow(main, ChatActivity.class);

        // Sending puts the text in the open chat and also, as the last message, in the main tab's
        // conversation row.
        type(chat, "周末有空吗");
        assertNotNull(row(messages(chat), "周末有空吗"));
        assertNotNull(row(conversations(main), "周末有空吗"));

        // his side (a member: the messages tab asks men for the threshold fee)
        him.type = 1;
        // This is his own view after the session and the IM login switch to him: one unread
        // message from her.
        session(him);
        imLogin(him);
        MainActivity his = messagesTab();
        View row = row(conversations(his), me.nickName);
        assertTrue(shows(row, "周末有空吗"));
        assertTrue(showsExactly(row, "1"));
    }

    @Test
    public void currentLocationIsSentAndOpensOnTheMap() {
        Store.User me = signedIn("13900000007", 2);
        Store.User him = other("13900000008", 1);
        imLogin(me);
        Context app = RuntimeEnvironment.getApplication();
        // Fine location is granted up front, so the location action goes on to the provider
        // checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Starts the chat from its static entry point rather than from the list; the intent it
        // starts is then launched by hand.
        ChatActivity.navToActivity(app, him.uid, him.nickName, null);
        ChatActivity chat = launch(ChatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // The "+" button opens the extra actions, and the location action is found by its string
        // resource.
        click(texts(layout.getInputLayout(), "+").get(0));
        View action = texts(layout.getInputLayout(), app.getString(R.string.address)).get(0);

        // location off
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With both the GPS and network providers off, the action only shows a toast asking for
        // location to be turned on.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        click(action);
        assertEquals("请开启定位再次尝试", toast());

        // GPS is turned on and one fix is simulated; the chat's location client receives it later.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.99);
        fix.setLongitude(116.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        // a fix with its address arrives from the location client that the chat started
        waitFor(() -> {
            // The click is retried on each poll, since whether it shows the confirmation depends
            // on the fix having arrived.
            click(action);
            return dialogShowing("发送当前的位置？") != null;
        });
        click(dialogShowing("发送当前的位置？").findViewById(R.id.submit));
        // The sent message shows the address line from the shadow geocoder.
        View sent = row(messages(chat), "北京市朝阳区望京街1号");
        assertNotNull(sent);

        // The text view sits inside the bubble, and the bubble's click opens the map.
        click((View) texts(sent, "北京市朝阳区望京街1号").get(0).getParent()); // the message bubble
        MapActivity map = follow(chat, MapActivity.class);
        // The map screen receives the same address that was sent.
        assertEquals("北京市朝阳区望京街1号", ((TextView) map.findViewById(R.id.tv_location_address)).getText().toString());
    }

    @Test
    public void customMessagesDrawAsGiftCardsCallRecordsOrUnsupported() {
        Store.User me = signedIn("13900000009", 2);
        Store.User him = other("13900000010", 1);
        // JSON of type 1 carrying a gift name; it is drawn as a gift card that names the sender.
        TIMServerAdmin.sendC2CCustomMessageAs(him.uid, me.uid, "{\"type\":1,\"name\":\"玫瑰\",\"img\":\"\"}", "[礼物]玫瑰");
        // A call record: a callType plus a nested JSON string in data; the text drawn is the
        // status taken from the last argument.
        TIMServerAdmin.sendC2CCustomMessageAs(him.uid, me.uid,
                "{\"callType\":\"joke\",\"data\":\"{\\\"callUserId\\\":\\\"" + him.uid + "\\\"}\"}", "{\"status\":\"通话时长 01:05\"}");
        // Text that is not JSON falls back to the unsupported-message label followed by the raw
        // text.
        TIMServerAdmin.sendC2CCustomMessageAs(him.uid, me.uid, "not json");
        imLogin(me);
        // No nickname is passed, yet the gift card below still shows the sender's nickname.
        ChatActivity.navToActivity(RuntimeEnvironment.getApplication(), him.uid, null, null);
        ChatActivity chat = launch(ChatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertNotNull(row(messages(chat), him.nickName + "赠送给您一个玫瑰"));
        assertNotNull(row(messages(chat), "通话时长 01:05"));
        assertNotNull(row(messages(chat), "不支持的自定义消息：not json"));
    }

    @Test
    public void reportWithBlacklistBlocksTheUserAndDeletesTheConversation() {
        Store.User me = signedIn("13900000011", 2);
        Store.User him = other("13900000012", 1);
        TIMServerAdmin.sendC2CMessageAs(him.uid, me.uid, "你好");
        imLogin(me);
        MainActivity main = messagesTab();
        assertNotNull(row(conversations(main), him.nickName));

        // the invitation report that an invite list opens (InviteChildFragment)
        Bundle bundle = new Bundle();
        // The report screen takes the reported user as an int, so his uid must parse as a number.
        bundle.putInt("reportUserId", Integer.parseInt(him.uid));
        bundle.putInt("reportType", 3);
        bundle.putInt("dataId", 1);
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), UserReportingActivity.class);
        intent.putExtras(bundle);
        UserReportingActivity report = launch(UserReportingActivity.class, intent);
        RecyclerView reasons = report.findViewById(R.id.rv_user_reporting);
        // The reasons load from the server, so one is clicked only once the list has rows.
        waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getItemCount() > 0);
        click(row(reasons, "广告骚扰"));
        com.suke.widget.SwitchButton blacklist = report.findViewById(R.id.sw_user_reporting_blacklist);
        blacklist.setChecked(true);
        // The switch is waited on before submitting, so the blacklist choice goes with the report.
        waitFor(blacklist::isChecked);
        click(report.findViewById(R.id.bt_user_reporting));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Success is shown in a popup window, not in a toast or a dialog.
        assertTrue(shows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "举报成功"));

        // Blacklisting removes his conversation from her list.
        assertNull(row(conversations(main), him.nickName));
        // Sending as him now fails, and no conversation comes back.
        assertFalse(TIMServerAdmin.sendC2CMessageAs(him.uid, me.uid, "还在吗"));
        assertNull(row(conversations(main), him.nickName));
    }

    /** The chat button of my row about owner's invite in "interested" (messages tab, travel invitations). */
    private View interestedChatButton(Store.User owner) {
        ApplicationInformationActivity screen = category(ApplicationInformationActivity.class);
        RecyclerView list = listShowing(screen, InterestedFragment.class, owner.nickName);
        // The row is found by the invitation owner's nickname, and its news view is the chat
        // button.
        return row(list, owner.nickName).findViewById(R.id.news);
    }

    @Test
    public void aManChatsWithAWomanAsAMemberWhoSentAGift() {
        Store.User her = other("13900000021", 2);
        her.type = 2;
        Store.User me = signedIn("13900000022", 1);
        me.type = 2; // threshold fee paid, not a member
        session(me);
        // Applying to her trip puts her invitation in his interested list.
        api(me, "/app/invite/inviteUser", "inviteId", invite(her, "大理"));
        imLogin(me);

        // not a member: the membership gate
        click(interestedChatButton(her));
        Dialog gate = dialogShowing("会员用户才可以和她聊天哦！");
        assertNotNull(gate);
        // The gate stops the chat; nothing starts unless he chooses to become a member.
        assertNull(started());
        click(gate.findViewById(R.id.submit));
        // The gate's button leads to the membership screen.
        assertStarted(started(), VipCenterActivity.class);

        // a member without a gift sent: the gift prompt, then the gift picker; no coins
        me.type = 1;
        session(me);
        // with coins (the test's own grant): the gift is given and the chat opens with its card
        server.store.userByUid(me.uid).coinNum = 500;
        View chatButton = interestedChatButton(her);
        // As a member who has not sent her a gift yet, he sees a gift prompt first.
        click(chatButton);
        waitFor(() -> dialogShowing("送个礼物女生回复率高达98%") != null);
        click(dialogShowing("送个礼物女生回复率高达98%").findViewById(R.id.submit));
        androidx.fragment.app.FragmentActivity host = (androidx.fragment.app.FragmentActivity) chatButton.getContext();
        GiftDialog again = (GiftDialog) host.getSupportFragmentManager().findFragmentByTag("");
        waitFor(() -> again.getView() != null);
        click(again.getView().findViewById(R.id.tv_give));
        // Giving with no gift selected is refused with a toast.
        assertEquals("请选择礼物", toast());
        click(row(firstList(again.getView()), "玫瑰"));
        click(again.getView().findViewById(R.id.tv_give));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("赠送成功", toast());
        // The rose costs 10 coins: 500 − 10 = 490.
        assertEquals(490, server.store.userByUid(me.uid).coinNum);
        ChatActivity chat = launch(ChatActivity.class, started());
        // The chat opens with the giver's side of the gift card.
        assertNotNull(row(messages(chat), "您赠送给对方一个玫瑰"));

        // a gift sent: straight to the chat
        click(chatButton);
        // Once a gift has been sent, the same button starts the chat with no prompt.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertStarted(started(), ChatActivity.class);
    }

    @Test
    public void aWomanChatsWithAManOnceVideoVerified() {
        Store.User him = other("13900000023", 1);
        him.type = 1;
        Store.User me = signedIn("13900000024", 2);
        api(me, "/app/invite/inviteUser", "inviteId", invite(him, "丽江"));
        imLogin(me);

        // Before her type is set to 2, she meets the video-verification gate and no chat starts.
        click(interestedChatButton(him));
        Dialog gate = dialogShowing("完成视频认证才可和他聊天哦！");
        assertNotNull(gate);
        assertNull(started());

        // Type 2 marks her as video-verified here; after that the same button starts a chat titled
        // with his nickname.
        me.type = 2;
        session(me);
        click(interestedChatButton(him));
        Intent chat = started();
        assertStarted(chat, ChatActivity.class);
        assertTrue(shows(launch(ChatActivity.class, chat), him.nickName));
    }
}
