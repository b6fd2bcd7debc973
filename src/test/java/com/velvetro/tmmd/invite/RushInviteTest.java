/*
 * Drives the rush tab's invite list (main screen tab 2) and the invite detail and release screens
 * under Robolectric. Users and invites are seeded on the test server first, and results are
 * checked both on screen and through api(). listPage waits until the list fragment's view is built
 * before any test touches it. Invites made with publishInvitation are browsed in the tab's list.
 * Those made with publishInvite are also opened by id in InviteDetailActivity, where the target
 * and the chat rules are checked.
 */
package com.velvetro.tmmd.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.qlh.dropdownmenu.DropDownMenu;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.homePage.activity.UserDataExhibitionActivity;
import com.velvetro.tmmd.ui.invitation.activity.InvitationDetailsActivity;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.rush.fragment.InviteChildFragment;
import com.velvetro.tmmd.ui.rush.activity.InviteDetailActivity;
import com.velvetro.tmmd.ui.rush.activity.InviteReleaseActivity;
import com.velvetro.tmmd.ui.track.activity.LXCityActivity;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.home.activity.UserReportActivity;
import com.velvetro.tmmd.ui.login.activity.MaleThreshold1Activity;
import com.velvetro.tmmd.ui.mycenter.activity.VipCenterActivity;
import com.velvetro.tmmd.util.ReturnUtil;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

/** The rush tab's invites (约): the list with its filters and the actions on each row. */
public class RushInviteTest extends InviteTestBase {

    /** The invite list page of the rush tab, once its menu and list are built (after the themes came). */
    private static View listPage(MainActivity main) {
        // The fragment's view exists before its list does: the recyclerView id appears only once
        // the menu is built, so callers wait here.
        View page = onRushPage(main, InviteChildFragment.class).getView();
        waitFor(() -> page.findViewById(R.id.recyclerView) != null);
        return page;
    }

    @Test
    public void browseFilterPageAndOpen() throws Exception {
        // Twelve invites: ten by her in 杭州, then one by her and one by him in 三亚. The first page
        // of ten starts with the last published, his 唱歌.
        Store.User she = other("13900000031", 2, 2);
        Store.User him = other("13900000032", 1, 1);
        for (int i = 0; i < 10; i++) {
            publishInvitation(she, "杭州吃饭" + i, 1, "杭州", 1201);
        }
        publishInvitation(she, "三亚看电影", 2, "三亚", 2202);
        publishInvitation(him, "三亚唱歌", 3, "三亚", 2202);
        me("13800000031", 1, 1);
        MainActivity main = mainOnTab(2);
        View page = listPage(main);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 10);
        assertEquals("唱歌", text(row(list, 0).itemView, R.id.tv_theme));
        loadMore(page.findViewById(R.id.refreshLayout));
        // Load more adds the remaining two: 10 + 2 = 12.
        waitFor(() -> count(list) == 12);
        publishInvitation(him, "杭州喝酒", 7, "杭州", 1201);
        refresh(page.findViewById(R.id.refreshLayout));
        // The refresh drops back to ten rows, with the new 喝酒 invite on top.
        waitFor(() -> count(list) == 10 && "喝酒".equals(text(row(list, 0).itemView, R.id.tv_theme)));

        DropDownMenu menu = page.findViewById(R.id.dropDownMenu);
        // dropDown takes the menu tab and then the item path. Tab 0 is the place, where 22 then 1
        // reach 三亚 and leave the two 三亚 invites. Tab 2 is gender and tab 1 is the theme.
        dropDown(menu, 0, 22, 1); // 海南 三亚
        waitFor(() -> count(list) == 2);
        dropDown(menu, 2, 2); // 女
        // Gender 2 leaves only her 三亚 invite.
        waitFor(() -> count(list) == 1);
        assertEquals("三亚", text(row(list, 0).itemView, R.id.tv_address));
        dropDown(menu, 2, 0); // 全部
        waitFor(() -> count(list) == 2); // its answer first: two answers in flight may arrive either way round
        dropDown(menu, 1, 3); // 唱歌
        // With gender back to all, theme 3 leaves his 唱歌 invite. Its row opens
        // InvitationDetailsActivity, which shows its content text.
        waitFor(() -> count(list) == 1 && "唱歌".equals(text(row(list, 0).itemView, R.id.tv_theme)));

        row(list, 0).itemView.performClick();
        InvitationDetailsActivity d = follow(main, InvitationDetailsActivity.class);
        waitFor(() -> "三亚唱歌".equals(text(d, R.id.tv_invitation_content)));
    }

    @Test
    public void likeSignUpEndDeleteReportAndProfile() throws Exception {
        Store.User she = other("13900000033", 2, 2);
        int hers = publishInvitation(she, "她的", 1, "杭州", 1201);
        Store.User me = me("13800000033", 1, 1);
        int mine = publishInvitation(me, "我的", 1, "杭州", 1201);
        grantMediaPermissions();
        MainActivity main = mainOnTab(2);
        View page = listPage(main);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 2);
        assertEquals("结束报名", text(row(list, 0).itemView, R.id.tv_apply));
        assertEquals("和TA趣玩", text(row(list, 1).itemView, R.id.tv_apply));

        row(list, 1).itemView.findViewById(R.id.tv_like).performClick();
        waitForToast("点赞成功");
        // Liking her row changes its label to 已点赞 after the toast.
        waitFor(() -> "已点赞".equals(text(row(list, 1).itemView, R.id.tv_like)));

        row(list, 1).itemView.findViewById(R.id.tv_apply).performClick();
        // The face-photo alert comes first, and its positive button leads to the photo picker.
        alertButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(pickPhotos(main, photoFile("face.jpg")));
        waitForToast("报名成功");
        waitFor(() -> "已报名".equals(text(row(list, 1).itemView, R.id.tv_apply)));
        // Her view of applicants lists my uid, with a photo stored under klbd-public.
        JsonObject entry = api(she, "/app/invite/inviteUserList", "inviteId", "" + hers).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(me.uid, entry.get("userId").getAsString());
        assertEquals(200, storedFile("klbd-public", entry.get("inviteImg").getAsString()));

        // her profile, a report of hers
        row(list, 1).itemView.findViewById(R.id.iv_avatar).performClick();
        Intent profile = nextStarted(main);
        assertEquals(UserDataExhibitionActivity.class.getName(), profile.getComponent().getClassName());
        row(list, 1).itemView.findViewById(R.id.iv_operation).performClick();
        // tv1 in the row's operation popup starts a report; the intent carries reportType 3 and
        // her invite's id as dataId.
        click(latestPopup().getContentView(), R.id.tv1);
        Intent report = nextStarted(main);
        assertEquals(UserReportingActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(3, report.getIntExtra("reportType", 0));
        assertEquals(hers, report.getIntExtra("dataId", 0));

        // mine: end it, then delete it
        row(list, 0).itemView.findViewById(R.id.tv_apply).performClick();
        waitForToast("结束邀约成功");
        // Ending flips my label to 已结束. tv2 in the same popup then deletes the invite and removes
        // its row.
        waitFor(() -> "已结束".equals(text(row(list, 0).itemView, R.id.tv_apply)));
        row(list, 0).itemView.findViewById(R.id.iv_operation).performClick();
        click(latestPopup().getContentView(), R.id.tv2);
        waitForToast("删除成功");
        waitFor(() -> count(list) == 1);
        // The deleted invite is still answered by id, but with the message 该邀约已删除.
        assertEquals("该邀约已删除", api(me, "/app/invite/inviteAlone", "inviteId", "" + mine).get("msg").getAsString());
    }

    @Test
    public void readAnInviteRegisterInterestAndChat() throws Exception {
        Store.User she = other("13900000034", 2, 2);
        int id = publishInvite(she, "三亚", 1, "说走就走的三亚");
        Store.User me = me("13800000034", 1, 1);
        // The detail screen takes the invite id as the string extra arg_tag. Target 1 from
        // publishInvite is shown as 只限男士.
        InviteDetailActivity d = launch(InviteDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteDetailActivity.class).putExtra("arg_tag", "" + id));
        waitFor(() -> she.nickName.equals(text(d, R.id.nickname)));
        assertEquals("三亚", text(d, R.id.city));
        assertEquals("只限男士", text(d, R.id.duixiang));
        assertEquals("可商议", text(d, R.id.start_time));
        assertEquals("越野自驾", text(d, R.id.fangshi));
        assertEquals("两三天", text(d, R.id.timeLong));
        assertEquals("说走就走的三亚", text(d, R.id.shuoming));

        RecyclerView photos = d.findViewById(R.id.recyclerView);
        // Two photo cells. The second opens a fragment tagged photo, hence the looper idle before
        // the lookup.
        assertEquals(2, count(photos));
        row(photos, 1).itemView.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(d.getSupportFragmentManager().findFragmentByTag("photo"));
        click(d, R.id.header);
        // started() reads the next started activity. The header opens UserDetailActivity, and
        // btn_ok in the title bar opens UserReportActivity.
        Intent profile = started();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        click(d.findViewById(R.id.title), R.id.btn_ok);
        Intent report = started();
        assertEquals(UserReportActivity.class.getName(), report.getComponent().getClassName());

        assertEquals("我感兴趣", text(d, R.id.gxq));
        click(d, R.id.gxq);
        // Registering interest turns the button into 聊天 and adds me as the first applicant on her
        // side.
        waitFor(() -> "聊天".equals(text(d, R.id.gxq)));
        assertEquals(me.uid, api(she, "/app/invite/inviteUserList", "inviteId", "" + id).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("userId").getAsString());
        android.app.Dialog told = dialogWith("去聊聊");
        assertNotNull(told);
        // Submitting the 去聊聊 dialog does not go to a chat directly; another dialog follows.
        click(told.getWindow().getDecorView(), R.id.submit);
        // a member writes to her after a gift: the gift offer comes first
        waitFor(() -> dialogWith("送个礼物女生回复率高达98%") != null);
    }

    @Test
    public void publishAnInviteThroughPlaceAndTarget() throws Exception {
        Store.User me = me("13800000035", 2, 2);
        grantMediaPermissions();
        MainActivity main = mainOnTab(2);
        View page = listPage(main);
        waitFor(() -> page.findViewById(R.id.iv_issue) != null);
        click(page, R.id.iv_issue);
        LXCityActivity city = follow(main, LXCityActivity.class);
        // LXCityActivity picks the place first: 21 is 海南 in its list, and row 1 of the first city
        // group is 三亚. The three targets appear only after that.
        row(city.findViewById(R.id.rv_continent), 21).itemView.performClick(); // 海南
        RecyclerView cities = row(city.findViewById(R.id.rv_city), 0).itemView.findViewById(R.id.recyclerView);
        row(cities, 1).itemView.performClick(); // 三亚
        RecyclerView targets = city.findViewById(R.id.rv_target);
        waitFor(() -> count(targets) == 3);
        row(targets, 0).itemView.performClick(); // 只限男士
        // Choosing a target starts InviteReleaseActivity; the recorded intent is launched by hand.
        Intent open = started();
        assertEquals(InviteReleaseActivity.class.getName(), open.getComponent().getClassName());
        InviteReleaseActivity r = launch(InviteReleaseActivity.class, open);

        click(r.findViewById(R.id.title), R.id.tv_save);
        // A save with nothing filled must raise every check's toast, not just the first;
        // containsAll ignores their order.
        assertTrue(toasts().containsAll(java.util.Arrays.asList("请选择出发时间", "请选择旅行时长", "请选择旅行方式", "请输入补充说明", "请上传图片")));
        fillInvite(r);
        click(r.findViewById(R.id.title), R.id.tv_save);
        waitForToast("发布成功");
        assertTrue(r.isFinishing());

        JsonObject mine = api(me, "/app/invite/inviteSelf", "userId", me.uid).getAsJsonObject("data")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // The stored record keeps the city alone as its destination and the target as text.
        assertEquals("三亚", mine.get("destination").getAsString());
        assertEquals("只限男士", mine.get("target").getAsString());
        assertEquals("说走就走", mine.get("departureTime").getAsString());
        assertEquals("两三天", mine.get("departureLimit").getAsString());
        assertEquals("越野自驾", mine.get("departureMethod").getAsString());
        assertEquals(200, storedFile("klbd-public", mine.get("imgUrl").getAsString()));
    }

    @Test
    public void aManPaysTheThresholdThenCoinsOrMembershipToPublish() throws Exception {
        // A man with 1, 3 meets the threshold screen on save.
        Store.User me = me("13800000036", 1, 3);
        grantMediaPermissions();
        InviteReleaseActivity r = launch(InviteReleaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteReleaseActivity.class).putExtra("address", "三亚").putExtra("target", "3"));
        fillInvite(r);
        click(r.findViewById(R.id.title), R.id.tv_save);
        assertEquals(MaleThreshold1Activity.class.getName(), started().getComponent().getClassName());

        // threshold paid, not a member: 5 coins he has not, or membership
        me.type = 2;
        // The type is set to 2 both on the server's user and in the app through ReturnUtil. The
        // same save then brings the 5-coin dialog instead of the threshold screen.
        ReturnUtil.setType(r, 2);
        click(r.findViewById(R.id.title), R.id.tv_save);
        android.app.Dialog pay = dialogWith("发布旅行需支付 5 金币\n视频认证用户可免费发布");
        assertNotNull(pay);
        // tv_left pays with coins. His balance is short, so nothing is stored (total 0).
        click(pay.getWindow().getDecorView(), R.id.tv_left);
        waitForToast("浪花币余额不足，请先充值");
        assertEquals(0, api(me, "/app/invite/inviteSelf", "userId", me.uid).getAsJsonObject("data").get("total").getAsInt());
        click(r.findViewById(R.id.title), R.id.tv_save);
        // Saving again and choosing tv_right in the 开通会员 dialog opens VipCenterActivity.
        click(dialogWith("开通会员").getWindow().getDecorView(), R.id.tv_right);
        assertEquals(VipCenterActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void signUpProfileAndChatRules() throws Exception {
        Store.User she = other("13900000037", 2, 2);
        Store.User him = other("13900000038", 1, 1);
        publishInvitation(she, "她的", 1, "杭州", 1201);
        publishInvitation(him, "他的", 1, "杭州", 1201);
        int menOnly = publishInvite(she, "三亚", 1, "只约男士");
        int womenOnly = publishInvite(him, "三亚", 2, "只约女士");
        me("13800000037", 1, 3);
        MainActivity main = mainOnTab(2);
        RecyclerView list = listPage(main).findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 4);
        // The two invites made with publishInvite take rows 0 and 1, so his list invite is row 2
        // and hers row 3.
        View hers = row(list, 3).itemView;
        View his = row(list, 2).itemView;
        his.findViewById(R.id.tv_apply).performClick();
        assertEquals("同性之间不能报名", toast());
        hers.findViewById(R.id.tv_apply).performClick();
        assertEquals("普通用户不能报名邀约", toast());
        his.findViewById(R.id.iv_avatar).performClick();
        assertEquals("同性之间不能查看个人资料", toast());

        // an invite for women only, seen by a man; one for men, whose poster he may not write to unpaid
        InviteDetailActivity only = launch(InviteDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteDetailActivity.class).putExtra("arg_tag", "" + womenOnly));
        // For this man, the women-only invite's button reads 对方只允许女士报名 and is disabled.
        waitFor(() -> "对方只允许女士报名".equals(text(only, R.id.gxq)));
        assertFalse(only.findViewById(R.id.gxq).isEnabled());
        InviteDetailActivity mine = launch(InviteDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteDetailActivity.class).putExtra("arg_tag", "" + menOnly));
        waitFor(() -> "我感兴趣".equals(text(mine, R.id.gxq)));
        click(mine, R.id.gxq);
        waitFor(() -> dialogWith("去聊聊") != null);
        android.app.Dialog told = dialogWith("去聊聊");
        click(told.getWindow().getDecorView(), R.id.submit);
        // Without membership, submit shows the members-only dialog and starts no activity, so
        // started() returns null.
        assertNotNull(dialogWith("会员用户才可以和她聊天哦！"));
        assertEquals(null, started());
    }

    private void fillInvite(InviteReleaseActivity r) throws InterruptedException {
        click(r, R.id.tv_initial_time);
        pickFromList("说走就走");
        click(r, R.id.tv_time_long);
        pickFromList("两三天");
        click(r, R.id.tv_travel_method);
        pickFromList("越野自驾");
        type(r, R.id.et_content, "一起去三亚");
        // 一起去三亚 counts as 5 of the 500 allowed characters.
        assertEquals("5/500", text(r, R.id.tv_residue_num));
        row(r.findViewById(R.id.rv_picture), 0).itemView.performClick();
        assertTrue(pickPhotos(r, photoFile("beach.jpg")));
        // Waits until no progress dialog is showing, then settles briefly so the photo step is
        // over before the caller saves.
        waitFor(() -> !(latestDialog() instanceof android.app.ProgressDialog) || !latestDialog().isShowing());
        settle(300);
    }

    /**
     * Finds the list dialog holding the item, clicks that text, and idles the looper so the choice
     * reaches the screen before the next step.
     */
    private static void pickFromList(String item) {
        android.app.Dialog d = dialogWith(item);
        assertNotNull("no list with " + item, d);
        withText(d.getWindow().getDecorView(), item).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
