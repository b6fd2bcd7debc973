/*
 * Exercises the invitation screens end to end against the test server. Other users publish, sign
 * up and like through api(), while the device user is signed in with me(). Pages are hosted in the
 * main screen, followed from the intents the app starts, or launched directly. Assertions read
 * list counts, view texts, toasts and started intents, and read the server's state back through
 * api() to confirm each action reached it. Most action helpers idle the main looper after acting,
 * and asynchronous loads are awaited with waitFor.
 */
package com.velvetro.tmmd.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.qlh.dropdownmenu.DropDownMenu;
import com.tencent.imsdk.TIMServerAdmin;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.home.activity.UserDetailsActivity;
import com.velvetro.tmmd.ui.invitation.activity.InvitationDetailsActivity;
import com.velvetro.tmmd.ui.invitation.activity.InvitationManagementActivity;
import com.velvetro.tmmd.ui.news.chat.ChatActivity;
import com.velvetro.tmmd.ui.homePage.activity.UserDataExhibitionActivity;
import org.robolectric.RuntimeEnvironment;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.invitation.fragment.InvitationFragment;
import com.velvetro.tmmd.ui.invitation.fragment.InvitationImageDialogFragment;

import org.junit.Test;

/** Invitations (邀约): the list with its drop-down filters, one invitation, reporting. */
public class InvitationTest extends InviteTestBase {

    @Test
    public void browseWithFiltersRefreshAndPaging() throws Exception {
        // Twelve invitations are created. She posts five with theme 1 and five with theme 2 in 杭州
        // (1201), plus one theme-1 post in 三亚 (2202). He posts one theme-3 post last.
        Store.User she = other("13900000011", 2, 2);
        Store.User him = other("13900000012", 1, 1);
        for (int i = 0; i < 5; i++) {
            publishInvitation(she, "吃饭" + i, 1, "杭州", 1201);
            publishInvitation(she, "看电影" + i, 2, "杭州", 1201);
        }
        publishInvitation(she, "三亚吃海鲜", 1, "三亚", 2202);
        publishInvitation(him, "一起唱歌", 3, "杭州", 1201);
        me("13800000011", 1, 1);
        MainActivity main = mainOnTab(0);
        InvitationFragment page = host(main, new InvitationFragment());
        View root = page.getView();
        // The first page holds 10 of the 12, with the newest (his) as row 0; one loadMore fetches
        // the remaining 2.
        waitFor(() -> root.findViewById(R.id.rv_invitation_list) != null && count(root.findViewById(R.id.rv_invitation_list)) == 10);
        RecyclerView list = root.findViewById(R.id.rv_invitation_list);
        assertEquals("一起唱歌", text(row(list, 0).itemView, R.id.tv_invitation_content));
        loadMore(root.findViewById(R.id.refreshLayout_invitation_list));
        waitFor(() -> count(list) == 12);

        DropDownMenu menu = root.findViewById(R.id.dropDownMenu);
        // Filters combine: theme 1 keeps 6 (five 吃饭 posts plus the 三亚 one), and the region pick
        // narrows that to 1. dropDown gives each row index to the next shown list in order, 22 to
        // the province list and then 1 to the city list.
        dropDown(menu, 0, 1); // 吃饭
        waitFor(() -> count(list) == 6);
        dropDown(menu, 2, 22, 1); // 海南 三亚
        waitFor(() -> count(list) == 1);
        assertEquals("三亚吃海鲜", text(row(list, 0).itemView, R.id.tv_invitation_content));
        // Only a woman posted the 三亚 invitation, so a men-only filter empties the list and shows
        // view_que; clearing the gender filter brings the row back.
        dropDown(menu, 1, 1); // 男
        waitFor(() -> root.findViewById(R.id.view_que).getVisibility() == View.VISIBLE);
        dropDown(menu, 1, 0); // 不限性别
        waitFor(() -> count(list) == 1);

        // A new 三亚 post appears only after a pull-to-refresh. The filters survive the refresh, so
        // the count is 2 rather than 14.
        publishInvitation(she, "三亚潜水", 1, "三亚", 2202);
        refresh(root.findViewById(R.id.refreshLayout_invitation_list));
        waitFor(() -> count(list) == 2);

        // a photo of the list full screen
        RecyclerView photos = row(list, 0).itemView.findViewById(R.id.rv_tupian);
        row(photos, 0).itemView.performClick();
        // Idling the main looper lets the fragment transaction run before the child fragments are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof InvitationImageDialogFragment));
    }

    @Test
    public void readLikeSignUpAndReportOne() throws Exception {
        Store.User she = other("13900000013", 2, 2);
        int id = publishInvitation(she, "周末一起吃火锅", 1, "杭州", 1201);
        Store.User me = me("13800000013", 1, 1);
        // The chat login lets the final message-send check run against a logged-in account, and
        // the media permissions let sign-up open the gallery.
        imLogin(me);
        grantMediaPermissions();
        MainActivity main = mainOnTab(0);
        InvitationFragment page = host(main, new InvitationFragment());
        waitFor(() -> page.getView().findViewById(R.id.rv_invitation_list) != null
                && count(page.getView().findViewById(R.id.rv_invitation_list)) == 1);
        row(page.getView().findViewById(R.id.rv_invitation_list), 0).itemView.performClick();
        InvitationDetailsActivity d = follow(main, InvitationDetailsActivity.class);
        // The detail fields come from publishInvitation's fixed form: theme 1 shows as 吃饭, the
        // duration 晚上 appears in tv_travel_time and the label 温柔体贴 in tv_invitation_address.
        waitFor(() -> "周末一起吃火锅".equals(text(d, R.id.tv_invitation_content)));
        assertEquals("吃饭", text(d, R.id.tv_theme));
        assertEquals("杭州", text(d, R.id.tv_destination));
        assertEquals("晚上", text(d, R.id.tv_travel_time));
        assertEquals("温柔体贴", text(d, R.id.tv_invitation_address));
        assertEquals(she.nickName, text(d, R.id.tv_nickname));
        assertEquals(View.VISIBLE, d.findViewById(R.id.iv_year_vip).getVisibility()); // her verified badge

        // The publisher area opens UserDetailsActivity with her uid as "arg_tag"; started() takes
        // that intent from the application's queue.
        click(d, R.id.cl_operation);
        Intent profile = started();
        assertEquals(UserDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(she.uid, profile.getStringExtra("arg_tag"));

        // A like shows a toast and relabels the button, and the server counts it: loveNum is 1
        // when read as her.
        click(d, R.id.ll_dianzan);
        waitForToast("点赞成功");
        waitFor(() -> "已点赞".equals(text(d, R.id.ll_dianzan)));
        assertEquals(1, api(she, "/app/invite/inviteAlone", "inviteId", "" + id).getAsJsonObject("data").get("loveNum").getAsInt());

        // Sign-up asks for confirmation first, then opens the gallery for a result. pickPhotos
        // answers with one compressed photo and returns false if no gallery was started.
        click(d, R.id.ll_baoming);
        alertButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(pickPhotos(d, photoFile("me.jpg")));
        waitForToast("报名成功");
        waitFor(() -> "已报名".equals(text(d, R.id.tv_baoming)));
        // Her applicant list on the server then holds me, and the uploaded image URL resolves to a
        // stored file (HTTP 200) in the ss-pub bucket.
        JsonObject entry = api(she, "/app/invite/inviteUserList", "inviteId", "" + id).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(me.uid, entry.get("userId").getAsString());
        assertEquals(200, storedFile("ss-pub", entry.get("inviteImg").getAsString()));

        // report her, and block her in the chat too
        click(d, R.id.img_toolbar_right_icon);
        // Entry tv1 of the toolbar popup opens the report page.
        click(latestPopup().getContentView(), R.id.tv1);
        UserReportingActivity report = follow(d, UserReportingActivity.class);
        RecyclerView reasons = report.findViewById(R.id.rv_user_reporting);
        waitFor(() -> count(reasons) > 0);
        assertEquals(View.VISIBLE, report.findViewById(R.id.sw_user_reporting_blacklist).getVisibility());
        // Row 4 is the reason picked. The switch is driven by tap(), which sends down and up touch
        // events instead of performClick.
        row(reasons, 4).itemView.performClick(); // 诈骗
        tap(report.findViewById(R.id.sw_user_reporting_blacklist));
        assertTrue(((com.suke.widget.SwitchButton) report.findViewById(R.id.sw_user_reporting_blacklist)).isChecked());
        click(report, R.id.bt_user_reporting);
        // Success is shown in a popup, not a toast, and dismissing that popup finishes the report
        // page.
        waitFor(() -> latestPopup() != null && latestPopup().getContentView().findViewById(R.id.tv_chakanziliao_mingzi) != null
                && "举报成功".equals(text(latestPopup().getContentView(), R.id.tv_chakanziliao_mingzi)));
        click(latestPopup().getContentView(), R.id.tv_chakanziliao_quxiao);
        assertTrue(report.isFinishing());
        // The chat block is checked by sending a message as her to me, which must fail.
        assertFalse(TIMServerAdmin.sendC2CMessageAs(she.uid, me.uid, "在吗"));
    }

    @Test
    public void ownerManagesInvitationsApplicantsAndLikers() throws Exception {
        // She owns two invitations; he signs up for the first with a photo and likes it, both
        // through the API.
        Store.User me = me("13800000014", 2, 2);
        Store.User he = other("13900000014", 1, 1);
        int first = publishInvitation(me, "看海", 4, "三亚", 2202);
        int second = publishInvitation(me, "看电影", 2, "杭州", 1201);
        api(he, "/app/invite/addInviteUser", "inviteId", "" + first, "inviteImg", server.url() + "/ss-pub/sign/he.jpg");
        api(he, "/app/invite/love", "inviteId", "" + first);
        MainActivity main = mainOnTab(0);
        InvitationFragment page = host(main, new InvitationFragment());
        click(page.getView(), R.id.toolbar_right_icon_invitation);
        InvitationManagementActivity mine = follow(main, InvitationManagementActivity.class);
        RecyclerView list = mine.findViewById(R.id.rv_management_list);
        waitFor(() -> count(list) == 2);
        // Row 0 is the newer second invitation, so it shows zero applicants.
        assertEquals("查看报名（0）", text(row(list, 0).itemView, R.id.tv_baoming));

        // Ending it relabels the row. Deleting it through the row's more popup (tv2) drops the
        // count to 1, and the server then answers that id as deleted.
        row(list, 0).itemView.findViewById(R.id.ll_jieshu_baoming).performClick();
        waitForToast("结束邀约成功");
        waitFor(() -> "已结束".equals(text(row(list, 0).itemView, R.id.tv_jiesu_baoming)));
        row(list, 0).itemView.findViewById(R.id.img_invitation_gengduo).performClick();
        click(latestPopup().getContentView(), R.id.tv2);
        waitForToast("删除成功");
        waitFor(() -> count(list) == 1);
        assertEquals("该邀约已删除", api(me, "/app/invite/inviteAlone", "inviteId", "" + second).get("msg").getAsString());

        // The remaining row is the first invitation: its details list his sign-up, show ll_zxc and
        // one liker.
        row(list, 0).itemView.performClick();
        InvitationDetailsActivity d = follow(mine, InvitationDetailsActivity.class);
        RecyclerView applicants = d.findViewById(R.id.rv_details);
        waitFor(() -> count(applicants) == 1);
        assertEquals(he.nickName, text(row(applicants, 0).itemView, R.id.tv_invitation_name));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_zxc).getVisibility());
        assertEquals(1, count(d.findViewById(R.id.rv_dianzan)));
        row(applicants, 0).itemView.findViewById(R.id.img_details_tupian).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(d.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof InvitationImageDialogFragment));
        // Contacting the applicant starts ChatActivity at once; here the owner is a verified
        // woman, unlike in anOrdinaryManChattingWithAnApplicantMeetsTheCoinGate.
        row(applicants, 0).itemView.findViewById(R.id.btn_lianxi).performClick();
        assertEquals(ChatActivity.class.getName(), started().getComponent().getClassName());

        // Ending and deleting from the details page follow the same steps as in the list, and the
        // page then finishes.
        click(d, R.id.ll_jieshu_baoming);
        waitForToast("结束邀约成功");
        waitFor(() -> "已结束".equals(text(d, R.id.tv_jiesu_baoming)));
        click(d, R.id.img_toolbar_right_icon);
        click(latestPopup().getContentView(), R.id.tv2);
        waitForToast("删除成功");
        assertTrue(d.isFinishing());
        // the list page hears of it
        waitFor(() -> page.getView().findViewById(R.id.view_que).getVisibility() == View.VISIBLE);

        // A deleted one's page: the profile area does nothing.
        InvitationDetailsActivity gone = launch(InvitationDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvitationDetailsActivity.class).putExtra("inviteId", "" + second));
        waitForToast("该邀约已删除");
        // After this click, only the absence of a crash is checked.
        click(gone, R.id.cl_operation);
        // The applicant list fails on the server: the page does not stay on its progress.
        int third = publishInvitation(me, "看展", 1, "杭州", 1201);
        // server.down makes this path fail, so the page loads while its applicant list is refused;
        // the content is read after waitForQuiet.
        server.down.add("/app/invite/inviteUserList");
        InvitationDetailsActivity broken = launch(InvitationDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvitationDetailsActivity.class).putExtra("inviteId", "" + third));
        waitForQuiet();
        assertEquals("看展", text(broken, R.id.tv_invitation_content));
    }

    @Test
    public void endingAnInvitationAfterPagingStillPagesFromTheStart() throws Exception {
        Store.User me = me("13800000018", 2, 2);
        for (int i = 0; i < 12; i++) {
            publishInvitation(me, "邀约" + i, 1, "杭州", 1201);
        }
        InvitationManagementActivity mine = launch(InvitationManagementActivity.class);
        RecyclerView list = mine.findViewById(R.id.rv_management_list);
        // Twelve of my invitations page as 10 and then 12; ending row 0 reloads only the first
        // page (10 rows, with row 0 ended).
        waitFor(() -> count(list) == 10);
        loadMore(mine.findViewById(R.id.refreshLayout_management_list));
        waitFor(() -> count(list) == 12);
        row(list, 0).itemView.findViewById(R.id.ll_jieshu_baoming).performClick();
        waitForToast("结束邀约成功");
        waitFor(() -> count(list) == 10 && "已结束".equals(text(row(list, 0).itemView, R.id.tv_jiesu_baoming)));
        // The next loadMore must again reach exactly 12. So after the reload, paging continues
        // from the second page, with no rows repeated or skipped.
        loadMore(mine.findViewById(R.id.refreshLayout_management_list));
        waitFor(() -> count(list) == 12);
    }

    @Test
    public void signingUpFromTheListWithBackDuringTheUpload() throws Exception {
        Store.User she = other("13900000017", 2, 2);
        int id = publishInvitation(she, "周五看电影", 2, "杭州", 1201);
        me("13800000017", 1, 1);
        grantMediaPermissions();
        MainActivity main = mainOnTab(0);
        InvitationFragment page = host(main, new InvitationFragment());
        waitFor(() -> page.getView().findViewById(R.id.rv_invitation_list) != null
                && count(page.getView().findViewById(R.id.rv_invitation_list)) == 1);
        // Sign-up from a list row: the gallery is started from the main activity that hosts the
        // fragment, and cancelProgress backs out while the photo uploads.
        row(page.getView().findViewById(R.id.rv_invitation_list), 0).itemView.findViewById(R.id.ll_baoming).performClick();
        alertButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(pickPhotos(main, photoFile("me.jpg")));
        cancelProgress();
        // The sign-up still reaches the server, which is checked by polling her applicant list
        // until it holds one entry.
        waitFor(() -> api(she, "/app/invite/inviteUserList", "inviteId", "" + id).getAsJsonArray("data").size() == 1);
    }

    @Test
    public void signUpLikeProfileAndReportRules() throws Exception {
        Store.User she = other("13900000015", 2, 2);
        Store.User him = other("13900000016", 1, 1);
        publishInvitation(she, "她的邀约", 1, "杭州", 1201);
        publishInvitation(him, "他的邀约", 1, "杭州", 1201);
        Store.User me = me("13800000015", 1, 3);
        publishInvitation(me, "我的邀约", 1, "杭州", 1201);
        MainActivity main = mainOnTab(0);
        InvitationFragment page = host(main, new InvitationFragment());
        waitFor(() -> page.getView().findViewById(R.id.rv_invitation_list) != null
                && count(page.getView().findViewById(R.id.rv_invitation_list)) == 3);
        RecyclerView list = page.getView().findViewById(R.id.rv_invitation_list);
        View mine = row(list, 0).itemView;
        View his = row(list, 1).itemView;
        View hers = row(list, 2).itemView;

        // Each rule is checked by the toast it raises: liking my own post, a same-sex sign-up, an
        // ordinary user signing up with a woman, and viewing a same-sex profile.
        mine.findViewById(R.id.ll_dianzan).performClick();
        assertEquals("自己不能给自己点赞哦", toast());
        his.findViewById(R.id.ll_baoming).performClick();
        assertEquals("同性无法报名邀约", toast());
        hers.findViewById(R.id.ll_baoming).performClick();
        assertEquals("普通用户不能报名邀约", toast());
        his.findViewById(R.id.rl_tx).performClick();
        assertEquals("同性之间不能查看个人资料", toast());
        hers.findViewById(R.id.rl_tx).performClick();
        // Her avatar opens UserDataExhibitionActivity, with her uid passed as an int "id" extra.
        Intent profile = nextStarted(main);
        assertEquals(UserDataExhibitionActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(Integer.parseInt(she.uid), profile.getIntExtra("id", 0));

        // the same rules on his invitation's page
        his.performClick();
        InvitationDetailsActivity d = follow(main, InvitationDetailsActivity.class);
        waitFor(() -> "他的邀约".equals(text(d, R.id.tv_invitation_content)));
        click(d, R.id.ll_baoming);
        // On the details page, his invitation raises the ordinary-user message, whereas the list
        // answered the same sign-up with the same-sex message.
        assertEquals("普通用户不能报名邀约", toast());
        click(d, R.id.cl_operation);
        assertEquals("同性之间不能查看详情哦", toast());

        // a report needs a reason
        click(d, R.id.img_toolbar_right_icon);
        click(latestPopup().getContentView(), R.id.tv1);
        UserReportingActivity report = follow(d, UserReportingActivity.class);
        waitFor(() -> count(report.findViewById(R.id.rv_user_reporting)) > 0);
        click(report, R.id.bt_user_reporting);
        waitForToast("请选择举报原因");
        // Submitting with no reason picked leaves the report page open.
        assertFalse(report.isFinishing());
    }

    @Test
    public void anOrdinaryManChattingWithAnApplicantMeetsTheCoinGate() throws Exception {
        Store.User me = me("13800000017", 1, 3);
        Store.User she = other("13900000017", 2, 2);
        int id = publishInvitation(me, "一起爬山", 5, "杭州", 1201);
        me.coinNum = 0; // what paid for the invitation was spent
        api(she, "/app/invite/addInviteUser", "inviteId", "" + id, "inviteImg", server.url() + "/ss-pub/sign/she.jpg");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InvitationDetailsActivity.class).putExtra("inviteId", "" + id);
        InvitationDetailsActivity d = launch(InvitationDetailsActivity.class, open);
        RecyclerView applicants = d.findViewById(R.id.rv_details);
        waitFor(() -> count(applicants) == 1);
        row(applicants, 0).itemView.findViewById(R.id.btn_lianxi).performClick();
        // Contacting her with no coins ends in the recharge toast, and no screen is started.
        waitForToast("浪花币不足，请先充值");
        assertEquals(null, started());
    }

    /**
     * Logs the user into the chat SDK with their uid and sign. onError throws, so a failed login
     * fails the test, and idling the main looper lets queued callbacks run.
     */
    private static void imLogin(Store.User u) {
        TUIKit.login(u.uid, u.sign, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                throw new AssertionError(errMsg);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }
}
