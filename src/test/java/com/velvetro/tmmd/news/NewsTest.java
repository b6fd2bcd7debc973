/*
 * Checks the messages tab's four categories and the screens they open, running the app against the
 * test server while other users act through the API. Helpers wait for the category list, read a
 * category's unread count back from the server's message list, and publish a dynamic for the
 * comment tests. The tests follow each kind of notice from a server action to a list row. They
 * cover unread badges and marking read, paging of system notices and recovery after a failed page,
 * and greetings and phone applications. They also cover comment notices with images and videos,
 * invitation applicants and their answers, follows, fans and search, and the signed-out panel.
 */
package com.velvetro.tmmd.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.ApiHost;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.login.activity.AccountActivity;
import com.velvetro.tmmd.ui.news.activity.ApplicationInformationActivity;
import com.velvetro.tmmd.ui.news.activity.EvaluationNoticeActiviy;
import com.velvetro.tmmd.ui.news.activity.FriendActivity;
import com.velvetro.tmmd.ui.news.activity.InformationDetailActivity;
import com.velvetro.tmmd.ui.news.activity.InteractionActivity;
import com.velvetro.tmmd.ui.news.activity.SearchActivity;
import com.velvetro.tmmd.ui.news.activity.SystemActivity;
import com.velvetro.tmmd.ui.news.chat.ChatActivity;
import com.velvetro.tmmd.ui.news.fragment.InformationFragment;
import com.velvetro.tmmd.ui.news.fragment.InteractionApplyFragment;
import com.velvetro.tmmd.ui.news.fragment.InteractionHelloFragment;
import com.velvetro.tmmd.ui.news.fragment.InterestedFragment;
import com.velvetro.tmmd.ui.rush.activity.InviteDetailActivity;
import com.velvetro.tmmd.ui.track.activity.TrackDetailsActivity;
import com.velvetro.tmmd.ui.track.activity.TrackVideoPlayActivity;
import com.velvetro.tmmd.widget.photoDialog.PhotoDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

/** The messages tab: categories with their badges and screens, invitations, follows and fans. */
public class NewsTest extends NewsTestBase {

    private static RecyclerView categories(MainActivity main) {
        RecyclerView rv = newsFragment(main).getView().findViewById(R.id.recyclerView);
        // The category adapter is filled from the server, so the list is used only once all four
        // categories are in.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4);
        return rv;
    }

    private int unread(Store.User user, int messageType) {
        // Returns the readNum of the entry whose messageType matches; a missing category fails the
        // test instead of giving 0.
        for (JsonElement c : api(user, "/app/message/list").getAsJsonArray()) {
            if (c.getAsJsonObject().get("messageType").getAsInt() == messageType) {
                return c.getAsJsonObject().get("readNum").getAsInt();
            }
        }
        throw new AssertionError("no category " + messageType);
    }

    private String dynamic(Store.User author, String fileUrl, boolean video) {
        // Publishes a dynamic with fixed text and one file, with isImage "2" for a video and "1"
        // for an image, and returns the answer as the new dynamic's id string.
        return api(author, "/app/dynamic/publishDynamic", "content", "今天去爬山", "fileUrl", fileUrl,
                "isImage", video ? "2" : "1").getAsString();
    }

    @Test
    public void categoriesShowUnreadBadgesAndOpeningOneMarksItRead() {
        Store.User me = signedIn("13700000001", 2);
        me.type = 2;
        session(me);
        Store.User him = other("13700000002", 1);
        him.type = 1;
        // Each call adds one notice. The follow goes to system notices, the greeting and the phone
        // application to interactions, the trip application to travel invitations, and the comment
        // to comment notices, giving badges of 1, 2, 1 and 1.
        api(him, "/app/follow/focusUser", "userId", me.uid);
        api(him, "/app/home/sayHello", "userId", me.uid);
        api(him, "/app/home/applyPhone", "userId", me.uid, "content", "13700000002");
        api(him, "/app/invite/addInviteUser", "inviteId", invite(me, "大理"), "inviteImg", "face.jpg");
        api(him, "/app/diary/evaluate", "diaryId", dynamic(me, "a.jpg", false), "content", "真好看");

        MainActivity main = messagesTab();
        RecyclerView list = categories(main);
        assertTrue(showsExactly(row(list, "系统通知"), "1"));
        assertTrue(showsExactly(row(list, "互动提醒"), "2"));
        assertTrue(showsExactly(row(list, "旅行邀约"), "1"));
        assertTrue(showsExactly(row(list, "动态评论"), "1"));

        click(row(list, "系统通知"));
        assertStarted(started(), SystemActivity.class);
        // The badge clears in the list at once, but the server's count reaches 0 only after the
        // screen marks it read, so that is waited on.
        assertFalse(showsExactly(row(list, "系统通知"), "1"));
        waitFor(() -> unread(me, 1) == 0);
        // Opening one category leaves the others unread: interactions still count 2.
        assertEquals(2, unread(me, 2));

        click(row(list, "互动提醒"));
        assertStarted(started(), InteractionActivity.class);
        click(row(list, "旅行邀约"));
        assertStarted(started(), ApplicationInformationActivity.class);
        click(row(list, "动态评论"));
        assertStarted(started(), EvaluationNoticeActiviy.class);
        // Types 2, 3 and 4 are the other three categories, so after each is opened their counts
        // add up to 0.
        waitFor(() -> unread(me, 2) + unread(me, 3) + unread(me, 4) == 0);
    }

    @Test
    public void systemMessagesComeInPagesOfTen() throws Exception {
        Store.User me = signedIn("13700000003", 2);
        SystemActivity empty = category(SystemActivity.class);
        // With no notices, the screen shows its empty view.
        waitFor(() -> empty.findViewById(R.id.ll_not_data).getVisibility() == View.VISIBLE);

        for (int i = 0; i < 12; i++) {
            // Twelve distinct fans, whose phone numbers end in 'a' through 'l', each leave one
            // system notice.
            Store.User fan = other("1370000010" + (char) ('a' + i), 1);
            api(fan, "/app/follow/focusUser", "userId", me.uid);
        }
        // A new screen is opened so that it loads the twelve notices, since the first one loaded
        // before they existed.
        SystemActivity screen = category(SystemActivity.class);
        RecyclerView rv = screen.findViewById(R.id.item_system_rv);
        waitFor(() -> rv.getAdapter() != null);
        // The first page holds 10 of the 12 notices, and the empty view is hidden.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertNotNull(row(rv, "关注了你"));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_not_data).getVisibility());

        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout_system_list)).autoLoadMore();
        // Loading more brings in the remaining 2.
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aSystemPageThatFailedToLoadComesOnTheNextTry() {
        Store.User me = signedIn("13700000017", 2);
        for (int i = 0; i < 12; i++) {
            api(other("1370000030" + (char) ('a' + i), 1), "/app/follow/focusUser", "userId", me.uid);
        }
        SystemActivity screen = category(SystemActivity.class);
        RecyclerView rv = screen.findViewById(R.id.item_system_rv);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout_system_list);

        // Pointing the API host at an unreachable address makes the next page request fail.
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:1"); // the server is out of reach once
        refresh.autoLoadMore();
        waitForToast("找不到服务器了");
        // The host is restored, and the refresh layout must settle back to idle before it will
        // load more again.
        System.setProperty(ApiHost.PROPERTY, server.url());
        waitFor(() -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        // The failed page is requested again and arrives, so the list reaches all 12 instead of
        // skipping to a later page.
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
    }

    @Test
    public void interactionsListGreetingsAndApplicationsAndOpenTheirProfiles() {
        Store.User me = signedIn("13700000004", 2);
        Store.User him = other("13700000005", 1);
        Store.User another = other("13700000006", 1);
        api(him, "/app/home/sayHello", "userId", me.uid);
        // Ten more greetings after his push his to 11th place, the oldest.
        for (int i = 0; i < 10; i++) {
            api(other("1370000020" + i, 1), "/app/home/sayHello", "userId", me.uid);
        }
        api(another, "/app/home/applyPhone", "userId", me.uid, "content", "13700000006");

        InteractionActivity screen = category(InteractionActivity.class);
        waitFor(() -> fragment(screen, InteractionHelloFragment.class) != null);
        RecyclerView hellos = fragment(screen, InteractionHelloFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> hellos.getAdapter().getItemCount() == 10);
        assertNull(row(hellos, him.nickName)); // the oldest greeting is on page 2
        ((SmartRefreshLayout) fragment(screen, InteractionHelloFragment.class).getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        waitFor(() -> hellos.getAdapter().getItemCount() == 11);
        // Position 10 is scrolled into view so its row is laid out before it is searched.
        hellos.scrollToPosition(10);
        assertTrue(shows(row(hellos, him.nickName), "向您打了招呼"));
        // His row reads as a greeting, and the other user's phone application is not in this list.
        assertNull(row(hellos, another.nickName));
        click(row(hellos, him.nickName));
        Intent profile = started();
        assertStarted(profile, UserDetailActivity.class);

        // The applications tab shows the phone application with its content, and its avatar opens
        // the profile.
        RecyclerView applications = listShowing(screen, InteractionApplyFragment.class, another.nickName);
        View row = row(applications, another.nickName);
        assertTrue(shows(row, "我的手机号：13700000006"));
        click(row.findViewById(R.id.header));
        assertStarted(started(), UserDetailActivity.class);
        ((SmartRefreshLayout) fragment(screen, InteractionApplyFragment.class).getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        waitFor(() -> "已经没有更多的数据了".equals(toast()));
        // With one application there is no second page, so loading more ends with the no-more-data
        // toast and the count stays at 1.
        assertEquals(1, applications.getAdapter().getItemCount());
    }

    @Test
    public void commentNoticesOpenTheDynamicAndItsMedia() {
        Store.User me = signedIn("13700000007", 2);
        Store.User him = other("13700000008", 1);
        // The files point at the test server so the list can load them; one image dynamic and one
        // video dynamic each get a comment.
        api(him, "/app/diary/evaluate", "diaryId", dynamic(me, server.url() + "/a.jpg", false), "content", "真好看");
        api(him, "/app/diary/evaluate", "diaryId", dynamic(me, server.url() + "/b.mp4", true), "content", "拍得不错");

        EvaluationNoticeActiviy screen = category(EvaluationNoticeActiviy.class);
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        waitFor(() -> row(rv, "真好看") != null && row(rv, "拍得不错") != null);

        click(row(rv, "真好看"));
        assertStarted(started(), TrackDetailsActivity.class);
        // Tapping the image notice's picture opens a PhotoDialog fragment.
        click(row(rv, "真好看").findViewById(R.id.img));
        assertTrue(screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PhotoDialog));
        // The play icon is hidden for an image; on the video notice it is shown and opens the
        // player.
        assertNotEquals(View.VISIBLE, row(rv, "真好看").findViewById(R.id.img_bf).getVisibility());
        click(row(rv, "拍得不错").findViewById(R.id.img_bf));
        assertStarted(started(), TrackVideoPlayActivity.class);
    }

    @Test
    public void applicantsOfMyInvitationAreAcceptedRejectedAndChattedWith() {
        Store.User me = signedIn("13700000009", 2);
        me.type = 2;
        session(me);
        Store.User first = other("13700000010", 1);
        first.type = 1;
        Store.User second = other("13700000011", 1);
        second.type = 2;
        String inviteId = invite(me, "大理");
        api(first, "/app/invite/addInviteUser", "inviteId", inviteId, "inviteImg", "face1.jpg");
        api(second, "/app/invite/addInviteUser", "inviteId", inviteId, "inviteImg", "face2.jpg");
        imLogin(me);

        ApplicationInformationActivity screen = category(ApplicationInformationActivity.class);
        RecyclerView mine = listShowing(screen, InformationFragment.class, "大理");
        // The invitation row counts two applicants, both still waiting for her answer.
        assertTrue(shows(row(mine, "大理"), "2人报名"));
        assertTrue(shows(row(mine, "大理"), "2条报名信息正在等待您的回复"));
        click(row(mine, "大理"));
        InformationDetailActivity detail = launch(InformationDetailActivity.class, started());
        RecyclerView rv = detail.findViewById(R.id.recyclerView);
        waitFor(() -> row(rv, first.nickName) != null && row(rv, second.nickName) != null);

        click(row(rv, first.nickName).findViewById(R.id.tv_yes));
        Dialog accept = dialogShowing("确定接受" + first.nickName + "的报名申请？");
        click(accept.findViewById(R.id.submit));
        // Accepting and rejecting each ask for confirmation first, and the row then shows the
        // answer.
        waitFor(() -> shows(row(rv, first.nickName), "您同意了TA加入您的旅行"));
        click(row(rv, second.nickName).findViewById(R.id.tv_no));
        click(dialogShowing("确定拒绝" + second.nickName + "的报名申请？").findViewById(R.id.submit));
        waitFor(() -> shows(row(rv, second.nickName), "您拒绝了TA加入您的旅行"));
        // the applicants see the answers
        assertEquals(1, api(first, "/app/message/invite").getAsJsonObject().get("data").getAsJsonArray()
                .get(0).getAsJsonObject().get("status").getAsInt());
        // The applicants' own invitation messages carry the answers: status 1 for accepted and 2
        // for rejected.
        assertEquals(2, api(second, "/app/message/invite").getAsJsonObject().get("data").getAsJsonArray()
                .get(0).getAsJsonObject().get("status").getAsInt());

        // The accepted applicant's chat button starts a chat titled with his nickname.
        click(row(rv, first.nickName).findViewById(R.id.tv_lt));
        Intent chat = started();
        assertStarted(chat, ChatActivity.class);
        assertTrue(shows(launch(ChatActivity.class, chat), first.nickName));
    }

    @Test
    public void invitationsIAmInterestedInShowTheAnswerAndOpenTheInvitationAndTheChat() {
        Store.User me = signedIn("13700000012", 2);
        me.type = 2;
        session(me);
        Store.User him = other("13700000013", 1);
        him.type = 1;
        String inviteId = invite(him, "丽江");
        api(me, "/app/invite/inviteUser", "inviteId", inviteId);
        // He reads his applicant list, takes her entry's id, and accepts it with status 1.
        String entry = api(him, "/app/invite/inviteUserList", "inviteId", inviteId).getAsJsonArray()
                .get(0).getAsJsonObject().get("id").getAsString();
        api(him, "/app/invite/operation", "inviteId", inviteId, "id", entry, "status", "1");
        imLogin(me);

        ApplicationInformationActivity screen = category(ApplicationInformationActivity.class);
        RecyclerView rv = listShowing(screen, InterestedFragment.class, him.nickName);
        View row = row(rv, him.nickName);
        // Her interested row shows his acceptance and the destination.
        assertTrue(shows(row, him.nickName + "同意您加入他的旅行"));
        assertTrue(shows(row, "丽江"));

        // The row itself opens the invitation, and its chat button opens the chat.
        click(row);
        Intent open = started();
        assertStarted(open, InviteDetailActivity.class);
        click(row(rv, him.nickName).findViewById(R.id.news));
        assertStarted(started(), ChatActivity.class);
    }

    @Test
    public void followsAndFansShowCountsListsProfilesFollowingAndSearch() {
        Store.User me = signedIn("13700000014", 2);
        Store.User fan = other("13700000015", 1);
        Store.User followed = other("13700000016", 1);
        api(fan, "/app/follow/focusUser", "userId", me.uid);
        api(me, "/app/follow/focusUser", "userId", followed.uid);

        FriendActivity screen = launch(FriendActivity.class); // as NewsFragment1 opens it
        ViewPager pager = screen.findViewById(R.id.vp_friend);
        // The tab titles carry the counts: one follow and one fan.
        waitFor(() -> shows(screen, "关注1") && shows(screen, "粉丝1"));
        RecyclerView follows = screen.findViewById(R.id.rv_item_main_list);
        RecyclerView fans = screen.findViewById(R.id.item_main_city_rv);
        waitFor(() -> row(follows, followed.nickName) != null && row(fans, fan.nickName) != null);

        click(row(fans, fan.nickName));
        assertStarted(started(), UserDetailActivity.class);
        // follow my fan back
        click(row(fans, fan.nickName).findViewById(R.id.img_main_guanzhu));
        // Following the fan back raises the follow count to 2, and the follow is stored on the
        // server.
        waitFor(() -> shows(screen, "关注2"));
        assertTrue(server.store.userByUid(me.uid).follows.contains(fan.uid));
        // unfollow
        RecyclerView follows2 = screen.findViewById(R.id.rv_item_main_list);
        waitFor(() -> row(follows2, followed.nickName) != null);
        // Unfollowing from the follow list removes him from her follows on the server.
        click(row(follows2, followed.nickName).findViewById(R.id.img_main_guanzhu));
        waitFor(() -> !server.store.userByUid(me.uid).follows.contains(followed.uid));

        // search the followed by nickname
        click(screen.findViewById(R.id.rl_friend_search));
        SearchActivity search = launch(SearchActivity.class, started());
        EditText field = search.findViewById(R.id.et_search);
        field.setText(fan.nickName);
        // Pressing Enter in the field starts the search.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView results = search.findViewById(R.id.rv_search);
        waitFor(() -> row(results, fan.nickName) != null);
        field.setText(followed.nickName);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Searching for the user she no longer follows finds nothing, while the fan she now
        // follows was found.
        waitFor(() -> results.getAdapter().getItemCount() == 0);
    }

    @Test
    public void signedOutTheTabShowsTheLogInPanel() {
        MainActivity main = messagesTab();
        View panel = main.findViewById(R.id.layout_not_login);
        // When signed out, the log-in panel replaces the data view, and its button opens the
        // account screen.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_data).getVisibility());
        assertTrue(showsExactly(panel, "消息"));
        click(panel.findViewById(R.id.goLogin));
        assertStarted(started(), AccountActivity.class);
    }
}
