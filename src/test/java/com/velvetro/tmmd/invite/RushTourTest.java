/*
 * Drives the rush tab's trip screens under Robolectric against the test server. Each test seeds
 * users and trips through the base class's helpers, then opens either the main screen's tab or a
 * single activity. It clicks views, then idles the main looper or polls until the UI settles. It
 * checks both what the screen shows and, through api calls, what the server stored. The private
 * tripsPage and fillTrip helpers hold the navigation and form steps that several tests share.
 */
package com.velvetro.tmmd.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.qlh.dropdownmenu.DropDownMenu;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.home.activity.UserDetailsActivity;
import com.velvetro.tmmd.ui.home.activity.UserReportActivity;
import com.velvetro.tmmd.ui.homePage.activity.UserDataExhibitionActivity;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.invitation.fragment.InvitationImageDialogFragment;
import com.velvetro.tmmd.ui.news.chat.ChatActivity;
import com.velvetro.tmmd.ui.rush.activity.AppointmentMessageActivity;
import com.velvetro.tmmd.ui.rush.activity.TourApplyListActivity;
import com.velvetro.tmmd.ui.rush.activity.TourDetailsActivity;
import com.velvetro.tmmd.ui.rush.activity.TourReleaseActivity;
import com.velvetro.tmmd.ui.rush.fragment.TourFragment;
import com.velvetro.tmmd.ui.track.activity.LXCityActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rush area's trips (旅行/出差): the rush tab's trips page, a trip, publishing, applicants. */
public class RushTourTest extends InviteTestBase {

    /** The rush tab's trips page (InviteFragmentTabAdapter's page 1), opened from the tab's title strip. */
    private View tripsPage(MainActivity main) {
        // The rush tab's fragment is looked up by the tag "tab2". The click goes to the parent of
        // the view whose text is "旅行", not to the text itself.
        Fragment rush = main.getSupportFragmentManager().findFragmentByTag("tab2");
        ((View) withText(rush.getView().findViewById(R.id.tabLayout), "旅行").getParent()).performClick();
        // Idling runs the posted page switch before the pager position is read; without it the
        // current item could still be the first page.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is the trips page, so a tab click that did not move the pager fails here rather
        // than later.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) rush.getView().findViewById(R.id.viewPager)).getCurrentItem());
        // The TourFragment hosted in the rush tab supplies the root view the tests search.
        return onRushPage(main, TourFragment.class).getView();
    }

    @Test
    public void browseFilterPageAndActOnTrips() throws Exception {
        Store.User she = other("13900000041", 2, 2);
        Store.User him = other("13900000042", 1, 1);
        // Her ten Hangzhou trips plus the three Sanya trips below make 13, so a first page of 10
        // needs one load-more to show them all.
        for (int i = 0; i < 10; i++) {
            publishRecruitment(she, "杭州游" + i, "杭州", 1201);
        }
        int hers = publishRecruitment(she, "三亚游", "三亚", 2202);
        publishRecruitment(him, "他的三亚游", "三亚", 2202);
        Store.User me = me("13800000041", 1, 1);
        int mine = publishRecruitment(me, "我的三亚游", "三亚", 2202);
        grantMediaPermissions();
        MainActivity main = mainOnTab(2);
        View page = tripsPage(main);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The first load is expected to show 10 rows; loadMore must then bring the count to 13.
        waitFor(() -> count(list) == 10);
        loadMore(page.findViewById(R.id.refreshLayout));
        waitFor(() -> count(list) == 13);
        DropDownMenu menu = page.findViewById(R.id.dropDownMenu);
        // Narrowing to the place in the note leaves the three Sanya trips: hers, his and mine.
        dropDown(menu, 0, 22, 1); // 海南 三亚
        waitFor(() -> count(list) == 3);
        // The gender filter keeps only hers. She was created with 2, 2, while he and the viewer
        // were created with 1, 1.
        dropDown(menu, 1, 2); // 女
        waitFor(() -> count(list) == 1);
        View row = row(list, 0).itemView;
        assertEquals("三亚游", text(row, R.id.tv_title));

        // sign up for hers with a face photo
        row.findViewById(R.id.tv_apply).performClick();
        // Confirming the alert leads to the photo picker, and the assert requires pickPhotos to
        // report success.
        alertButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(pickPhotos(main, photoFile("face.jpg")));
        // Cancelling the progress dialog must not abort the signup: the success toast and the
        // stored entry are still expected.
        cancelProgress(); // back while the photo is on its way
        waitForToast("报名成功");
        // Fetched as the owner, the applicant list must hold the viewer first, with the uploaded
        // photo readable from the klbd-public bucket (status 200).
        JsonObject entry = api(she, "/app/travel/travelUserList", "travelId", "" + hers).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(me.uid, entry.get("userId").getAsString());
        assertEquals(200, storedFile("klbd-public", entry.get("travelImg").getAsString()));
        // The button reads 已報名-style text 已报名 only after the list refreshes, so it is polled
        // rather than read once.
        waitFor(() -> "已报名".equals(text(row(list, 0).itemView, R.id.tv_apply)));

        // her profile, a report, the trip itself
        row(list, 0).itemView.findViewById(R.id.iv_avatar).performClick();
        // started() yields the next activity intent the app launched, so each click below is
        // checked against the intent it produced.
        assertEquals(UserDetailsActivity.class.getName(), started().getComponent().getClassName());
        row(list, 0).itemView.findViewById(R.id.iv_operation).performClick();
        click(latestPopup().getContentView(), R.id.tv1);
        Intent report = started();
        assertEquals(UserReportingActivity.class.getName(), report.getComponent().getClassName());
        // A report from a trip row carries reportType 7, while one from the applicant list carries
        // 4.
        assertEquals(7, report.getIntExtra("reportType", 0));
        row(list, 0).itemView.performClick();
        Intent trip = started();
        assertEquals(TourDetailsActivity.class.getName(), trip.getComponent().getClassName());
        // The trip id is passed as a string extra under arg_tag.
        assertEquals("" + hers, trip.getStringExtra("arg_tag"));

        // mine: end, then delete
        dropDown(menu, 1, 0); // 全部
        // Without the gender filter the three Sanya trips return, and the viewer's own trip is
        // expected first, where the owner's button reads 结束报名.
        waitFor(() -> count(list) == 3);
        assertEquals("结束报名", text(row(list, 0).itemView, R.id.tv_apply));
        row(list, 0).itemView.findViewById(R.id.tv_apply).performClick();
        waitForToast("结束游伴招募成功");
        // Ending a trip keeps it in the list and only relabels its button. Deleting through the
        // popup's second item then drops the count from 3 to 2.
        waitFor(() -> "已结束".equals(text(row(list, 0).itemView, R.id.tv_apply)));
        row(list, 0).itemView.findViewById(R.id.iv_operation).performClick();
        click(latestPopup().getContentView(), R.id.tv2);
        waitForToast("删除成功");
        waitFor(() -> count(list) == 2);
        // Querying the server for the deleted trip shows that the delete reached the server, not
        // just the local list.
        assertEquals("该行程已删除", api(me, "/app/travel/travelAlone", "travelId", "" + mine).get("msg").getAsString());
    }

    @Test
    public void aWomanReadsAMansTripAndSendsAGift() throws Exception {
        Store.User him = other("13900000043", 1, 1);
        int id = publishTrip(him, "business", "杭州", "三亚", "出差三亚一周");
        Store.User me = me("13800000043", 2, 2);
        // The coin balance is set on the stored user so the gift's cost shows as a drop below 100.
        me.coinNum = 100;
        TourDetailsActivity d = launch(TourDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TourDetailsActivity.class).putExtra("arg_tag", "" + id));
        // The nickname appearing marks the details as loaded; every other field is read only after
        // that.
        waitFor(() -> him.nickName.equals(text(d, R.id.nickname)));
        assertEquals("杭州", text(d, R.id.start_address));
        assertEquals("三亚", text(d, R.id.end_address));
        // The stored type business is displayed as 出差.
        assertEquals("出差", text(d, R.id.xclx));
        assertEquals("出差三亚一周", text(d, R.id.shuoming));
        // When the publisher is a man, the viewer's two actions read gift and chat. The next test
        // shows the phone-number action a woman's trip offers instead.
        assertEquals("送礼物", text(d, R.id.cksjh));
        assertEquals("和他聊聊", text(d, R.id.htll));

        row(d.findViewById(R.id.recyclerView), 0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the first photo must add a fragment tagged photo.
        assertNotNull(d.getSupportFragmentManager().findFragmentByTag("photo"));
        click(d, R.id.header);
        assertEquals(UserDetailActivity.class.getName(), started().getComponent().getClassName());
        // The title bar's ok button opens the report screen.
        click(d.findViewById(R.id.title), R.id.btn_ok);
        assertEquals(UserReportActivity.class.getName(), started().getComponent().getClassName());

        click(d, R.id.ll_cksjh);
        // The gift dialog appears asynchronously, so the fragment list is polled for a GiftDialog
        // before its view is used.
        waitFor(() -> d.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.velvetro.tmmd.widget.GiftDialog));
        View gifts = d.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.velvetro.tmmd.widget.GiftDialog).findFirst().get().getView();
        row(firstList(gifts), 0).itemView.performClick();
        click(gifts, R.id.tv_give);
        // Giving the first gift must lower the server's count. The app's own coin figure, read
        // through ReturnUtil.getCoinNumber, must then match it.
        waitFor(() -> me.coinNum < 100);
        waitFor(() -> String.valueOf(me.coinNum).equals(com.velvetro.tmmd.util.ReturnUtil.getCoinNumber(d)));

        // a verified woman chats with him at once
        click(d, R.id.ll_htll);
        // For this viewer, chat opens straight away with no dialog in between.
        assertEquals(ChatActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aWomansPhoneNumberIsForMembersFor38Coins() throws Exception {
        Store.User she = other("13900000044", 2, 2);
        int id = publishTrip(she, "travel", "杭州", "三亚", "去三亚玩");
        // The viewer, created with 1, 3, is shown the phone button but blocked by the membership
        // check.
        Store.User me = me("13800000044", 1, 3);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TourDetailsActivity.class).putExtra("arg_tag", "" + id);
        TourDetailsActivity d = launch(TourDetailsActivity.class, open);
        waitFor(() -> "查看手机号".equals(text(d, R.id.cksjh)));
        assertEquals("旅行", text(d, R.id.xclx));
        click(d, R.id.ll_cksjh);
        // A non-member's tap yields only the members-only dialog.
        assertNotNull(dialogWith("只有正式会员\n才可查看她的手机号"));

        // a member who has the coins pays once, sees and copies it
        me.type = 1;
        com.velvetro.tmmd.util.ReturnUtil.setType(d, 1);
        // Exactly the 38 coins the dialog names, so one paid view must leave the balance at 0.
        me.coinNum = 38;
        click(d, R.id.ll_cksjh);
        Dialog confirm = dialogWith("查看手机需要扣除 38 枚金币\n是否继续？");
        assertNotNull(confirm);
        click(confirm.getWindow().getDecorView(), R.id.submit);
        waitFor(() -> dialogWith("她的手机号") != null);
        assertEquals(0, me.coinNum);
        Dialog copy = dialogWith("她的手机号");
        // The revealed number must be her account, and the copy button puts that same string on
        // the clipboard.
        assertNotNull(withText(copy.getWindow().getDecorView(), she.account));
        click(copy.getWindow().getDecorView(), R.id.submit);
        assertEquals("复制成功", toast());
        ClipboardManager clip = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(she.account, clip.getText().toString());
    }

    @Test
    public void publishATripWithItsMessageAndChecks() throws Exception {
        Store.User me = me("13800000045", 2, 2);
        grantMediaPermissions();
        MainActivity main = mainOnTab(2);
        View page = tripsPage(main);
        // The publish button is polled because the page may not have built it yet.
        waitFor(() -> page.findViewById(R.id.iv_issue) != null);
        click(page, R.id.iv_issue);
        // Robolectric only records started activities, so the city picker is launched by hand from
        // the recorded intent.
        LXCityActivity city = launch(LXCityActivity.class, started());
        // Continent row 21, then row 1 in the first region's nested list, pick the places the
        // notes name.
        row(city.findViewById(R.id.rv_continent), 21).itemView.performClick(); // 海南
        row(row(city.findViewById(R.id.rv_city), 0).itemView.findViewById(R.id.recyclerView), 1).itemView.performClick(); // 三亚
        Intent open = started();
        assertEquals(TourReleaseActivity.class.getName(), open.getComponent().getClassName());
        TourReleaseActivity r = launch(TourReleaseActivity.class, open);

        click(r, R.id.submit);
        // An empty submit must toast all four missing fields, not just the first.
        assertTrue(toasts().containsAll(java.util.Arrays.asList("请选择出发地", "请选择出发时间", "请选择行程留言", "请选择图片")));
        fillTrip(r);
        click(r, R.id.submit);
        waitForToast("发布成功");
        // A successful publish finishes the release screen.
        assertTrue(r.isFinishing());
        // inviteSelf nests the trips under data.data; the single trip published here is the first
        // entry.
        JsonObject mine = api(me, "/app/travel/inviteSelf", "userId", me.uid).getAsJsonObject("data")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("travel", mine.get("travelType").getAsString());
        assertEquals("杭州", mine.get("startPlace").getAsString());
        assertEquals("三亚", mine.get("destination").getAsString());
        assertEquals("一起出发吧", mine.get("content").getAsString());
        assertEquals(200, storedFile("klbd-public", mine.get("imgUrl").getAsString()));
    }

    @Test
    public void anUnverifiedWomanIsAskedFor5CoinsOrVerification() throws Exception {
        // The viewer is a woman created with 2, 3, whom the dialog treats as not video-verified.
        Store.User me = me("13800000046", 2, 3);
        grantMediaPermissions();
        // Opened directly, the release screen gets its type and destination as extras instead of
        // through the city picker.
        TourReleaseActivity r = launch(TourReleaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), TourReleaseActivity.class)
                .putExtra("travelType", "出差").putExtra("destination", "三亚"));
        fillTrip(r);
        click(r, R.id.submit);
        Dialog pay = dialogWith("发布旅行需支付 5 金币\n视频认证用户可免费发布");
        assertNotNull(pay);
        assertNotNull(withText(pay.getWindow().getDecorView(), "立即认证"));
        // The left button declines payment. One second later the screen must still be open and the
        // server must hold no trips for her.
        click(pay.getWindow().getDecorView(), R.id.tv_left);
        settle(1000);
        assertFalse(r.isFinishing());
        assertEquals(0, api(me, "/app/travel/inviteSelf", "userId", me.uid).getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void theOwnerSeesWhoSignedUpForHerTrip() throws Exception {
        Store.User me = me("13800000047", 2, 2);
        Store.User he = other("13900000047", 1, 1);
        int id = publishTrip(me, "travel", "杭州", "三亚", "去三亚");
        // The applicant signs up through the API with a photo URL on the server's klbd-public
        // path, so only the owner's list is driven through the UI.
        api(he, "/app/travel/addTravelUser", "travelId", "" + id, "travelImg", server.url() + "/klbd-public/travel/he.jpg");
        TourApplyListActivity a = launch(TourApplyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TourApplyListActivity.class).putExtra("arg_tag", "" + id));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 1);
        View row = row(list, 0).itemView;
        assertEquals(he.nickName, text(row, R.id.tv_invitation_name));

        row.findViewById(R.id.img_details_tupian).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof InvitationImageDialogFragment));
        row.findViewById(R.id.btn_lianxi).performClick();
        assertEquals(ChatActivity.class.getName(), started().getComponent().getClassName());
        row.findViewById(R.id.tv_details_jubao).performClick();
        Intent report = started();
        assertEquals(UserReportingActivity.class.getName(), report.getComponent().getClassName());
        // Reports from this list use type 4 and carry the applicant's uid parsed to an int.
        assertEquals(4, report.getIntExtra("reportType", 0));
        assertEquals(Integer.parseInt(he.uid), report.getIntExtra("reportUserId", 0));
        row.performClick();
        Intent profile = started();
        assertEquals(UserDataExhibitionActivity.class.getName(), profile.getComponent().getClassName());
        // Tapping the row itself opens the profile, again with the uid as an int extra named id.
        assertEquals(Integer.parseInt(he.uid), profile.getIntExtra("id", 0));
    }

    /** Start place, date, the message (AppointmentMessageActivity) and a photo. */
    private void fillTrip(TourReleaseActivity r) throws InterruptedException {
        click(r, R.id.tv_start_addr);
        // In the place picker, entry 11 and then entry 0 give the province and city in the note.
        choose(11, 0); // 浙江 杭州
        assertEquals("杭州", text(r, R.id.tv_start_addr));
        click(r, R.id.tv_end_time);
        // Accepting the date dialog's preset value must fill the time field.
        alertButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(text(r, R.id.tv_end_time).isEmpty());
        click(r, R.id.tv_xc_ly);
        // The message screen is started for a result with request code 1000. It must be launched
        // by hand, and its result is fed back through receiveResult.
        org.robolectric.shadows.ShadowActivity.IntentForResult ask = shadowOf(r).getNextStartedActivityForResult();
        assertEquals(1000, ask.requestCode);
        AppointmentMessageActivity m = launch(AppointmentMessageActivity.class, ask.intent);
        click(m.findViewById(R.id.title), R.id.tv_save);
        // Saving an empty message is refused with a toast, and the screen stays open.
        assertEquals("请选择留言内容", toast());
        type(m, R.id.et_content, "一起出发吧");
        // The counter shows characters typed out of 100; 一起出发吧 has 5.
        assertEquals("5/100", text(m, R.id.number));
        click(m.findViewById(R.id.title), R.id.tv_save);
        assertTrue(m.isFinishing());
        shadowOf(r).receiveResult(ask.intent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        assertEquals("一起出发吧", text(r, R.id.tv_xc_ly));
        row(r.findViewById(R.id.rv_picture), 0).itemView.performClick();
        assertTrue(pickPhotos(r, photoFile("road.jpg")));
        // Waits until no progress dialog is showing, then lets 300 ms pass before the caller
        // submits.
        waitFor(() -> !(latestDialog() instanceof android.app.ProgressDialog) || !latestDialog().isShowing());
        settle(300);
    }
}
