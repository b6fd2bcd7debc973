/*
 * Drives the playmate-recruitment tab of the main screen and the screens it opens under
 * Robolectric, against the test server. Each test first seeds users and recruitments through the
 * base-class helpers, then clicks through real activities and checks both the views and the
 * server's records through api(). Screens opened with a plain start are picked up with follow or
 * nextStarted. Pickers that return a result are launched by hand from the recorded intent, and
 * their answer is fed back with receiveResult. Asynchronous loading is awaited by polling with
 * waitFor, so each assertion runs only after the condition it depends on.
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

import com.google.gson.JsonArray;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.playmate.activity.MultiItemPlaymateActivity;
import com.velvetro.tmmd.ui.invitation.fragment.InvitationImageDialogFragment;
import com.velvetro.tmmd.ui.news.chat.ChatActivity;
import com.velvetro.tmmd.ui.playmate.activity.RecruitDetailsActivity;
import com.velvetro.tmmd.ui.playmate.activity.RecruitManagementActivity;
import com.velvetro.tmmd.ui.playmate.activity.ReleaseRecruitActivity;
import com.velvetro.tmmd.ui.mycenter.activity.MembershipCenterActivity;
import com.google.gson.JsonObject;
import com.velvetro.tmmd.ui.homePage.activity.UserDataExhibitionActivity;
import android.app.ActivityManager;

import org.junit.Test;

/** Playmate recruitments (游伴招募): the main screen's tab 1 and the screens it opens. */
public class PlaymateTest extends InviteTestBase {

    /**
     * Eleven recruitments by one poster: the 三亚 one first, then ten in 杭州. The first page of ten
     * holds only the 杭州 ones, with the last published, 杭州游9, on top, so the 三亚 one can only arrive
     * with the second page.
     */
    @Test
    public void browseFilterPageOpenAndSignUp() throws Exception {
        Store.User she = other("13900000001", 2, 2);
        int sanya = publishRecruitment(she, "三亚游", "三亚", 2202);
        for (int i = 0; i < 10; i++) {
            publishRecruitment(she, "杭州游" + i, "杭州", 1201);
        }
        // The viewer signs in only after the seeding. Media and location access are granted before
        // the tab opens so the later steps run without a permission request.
        me("13800000001", 1, 1);
        grantMediaPermissions();
        grantLocation();
        MainActivity main = mainOnTab(1);
        RecyclerView list = main.findViewById(R.id.rv_playmate_list);
        waitFor(() -> count(list) == 10);
        assertEquals("杭州游9", text(row(list, 0).itemView, R.id.item_playmate_tv_title));

        // the next page brings the eleventh
        loadMore(main.findViewById(R.id.refreshLayout_playmate_list));
        // Load more appends rather than replaces: 10 + 1 = 11 rows, and the eleventh, at index 10,
        // is the oldest, 三亚游.
        waitFor(() -> count(list) == 11);
        assertEquals("三亚游", text(row(list, 10).itemView, R.id.item_playmate_tv_title));
        // pulled down, the list starts again with what was published since
        publishRecruitment(she, "新的杭州游", "杭州", 1201);
        // A refresh replaces the list, so the count drops from 11 back to 10 and the newly
        // published one must be on top. Waiting on both conditions at once keeps the stale list of
        // ten from passing.
        refresh(main.findViewById(R.id.refreshLayout_playmate_list));
        waitFor(() -> count(list) == 10 && "新的杭州游".equals(text(row(list, 0).itemView, R.id.item_playmate_tv_title)));

        // city filter: the picker screen answers with the city, the list shows its recruitments
        click(main, R.id.rl_playmate_city);
        // The city row starts the picker for a result. Robolectric only records that intent, so
        // the picker is launched by hand from the same intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MultiItemPlaymateActivity.class.getName(), pick.intent.getComponent().getClassName());
        MultiItemPlaymateActivity picker = launch(MultiItemPlaymateActivity.class, pick.intent);
        RecyclerView provinces = picker.findViewById(R.id.rl_multi);
        // Index 22 reaches 海南 here because 不限城市 comes first in this list; choose(21, 1) in
        // fillRecruitment reaches 海南 on a different picker.
        row(provinces, 22).itemView.findViewById(R.id.ll_item_multi).performClick(); // 海南 (after 不限城市)
        RecyclerView cities = picker.findViewById(R.id.rl_multi2);
        row(cities, 1).itemView.findViewById(R.id.ll_item_multi).performClick(); // 三亚
        assertTrue(picker.isFinishing());
        Intent answer = shadowOf(picker).getResultIntent();
        assertEquals("三亚", answer.getStringExtra("cityName"));
        // Handing the picker's result code and intent back to main is what delivers the city. Only
        // after this does the list reload to the single 三亚 recruitment and the city label change.
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), answer);
        waitFor(() -> count(list) == 1);
        assertEquals("三亚", text(main, R.id.tx_playmate_city));

        // sign up with a face photo
        row(list, 0).itemView.findViewById(R.id.img_playmate_entered).performClick();
        // Idling the main looper lets the click post its alert before alertMessage reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("报名需要发送一张正脸照片(只有Ta能看到)", alertMessage());
        alertButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(pickPhotos(main, photoFile("face.jpg")));
        waitForToast("报名成功");
        // The poster's own view of applicants is the check: exactly one applicant, whose travelImg
        // is a file stored under ss-pub that the server serves with 200.
        JsonArray applicants = api(she, "/app/travel/travelUserList", "travelId", "" + sanya).getAsJsonArray("data");
        assertEquals(1, applicants.size());
        assertEquals(200, storedFile("ss-pub", applicants.get(0).getAsJsonObject().get("travelImg").getAsString()));
        // Once the sign-up succeeds, that row's sign-up button becomes disabled.
        waitFor(() -> !row(list, 0).itemView.findViewById(R.id.img_playmate_entered).isEnabled());

        // open it
        row(list, 0).itemView.performClick();
        RecruitDetailsActivity details = follow(main, RecruitDetailsActivity.class);
        waitFor(() -> "三亚游".equals(text(details, R.id.playmate_tv_details_title)));
        assertEquals("已有1人报名", text(details, R.id.tv_playmate_number));
        // The viewer is not the poster, so the details page keeps the applicant list hidden even
        // though one person has signed up.
        assertEquals(View.GONE, details.findViewById(R.id.rv_playmate_details).getVisibility());
    }

    /**
     * The gender filter is chosen while the list is still empty. Posts published afterwards and
     * loaded by a refresh must still be filtered, so only her recruitment of the two shows.
     */
    @Test
    public void aGenderFilterChosenOnAnEmptyListHoldsWhenTheFirstPostsArrive() throws Exception {
        me("13800000007", 1, 1);
        MainActivity main = mainOnTab(1);
        // Waits for the empty-state view and for the loading dialog to close, so the first load's
        // answer cannot arrive after the filter click and overwrite it.
        waitFor(() -> main.findViewById(R.id.view_que).isShown() && !latestDialog().isShowing());
        click(main, R.id.ll_playmate_sex_woman);
        waitFor(() -> !latestDialog().isShowing()); // the filter's (empty) answer came
        publishRecruitment(other("13900000007", 1, 1), "他的三亚游", "三亚", 2202);
        publishRecruitment(other("13900000008", 2, 2), "她的三亚游", "三亚", 2202);
        RecyclerView list = main.findViewById(R.id.rv_playmate_list);
        refresh(main.findViewById(R.id.refreshLayout_playmate_list));
        waitFor(() -> count(list) == 1);
        assertEquals("她的三亚游", text(row(list, 0).itemView, R.id.item_playmate_tv_title));
    }

    /**
     * Owner flow: two of my recruitments, one with an applicant added directly through the API,
     * both managed from the tab's toolbar icon.
     */
    @Test
    public void ownerSeesApplicantsChatsEndsAndDeletes() throws Exception {
        Store.User me = me("13800000002", 2, 2);
        Store.User he = other("13900000002", 1, 1);
        int first = publishRecruitment(me, "大理游", "大理", 2508);
        int second = publishRecruitment(me, "丽江游", "丽江", 2507);
        // He signs up to the first recruitment through the API, with a photo URL under ss-pub on
        // the test server, so its details page has an applicant to list.
        api(he, "/app/travel/addTravelUser", "travelId", "" + first, "travelImg", server.url() + "/ss-pub/travel/he.jpg");

        MainActivity main = mainOnTab(1);
        click(main, R.id.toolbar_right_icon_playmate);
        RecruitManagementActivity mine = follow(main, RecruitManagementActivity.class);
        RecyclerView list = mine.findViewById(R.id.rv_recruit_management_list);
        waitFor(() -> count(list) == 2);

        // end the newest from the list
        row(list, 0).itemView.findViewById(R.id.img_playmate_entered).performClick();
        waitForToast("结束游伴招募成功");
        // The server record of second, the newer one at row 0, now reports status 2.
        assertEquals(2, api(me, "/app/travel/travelAlone", "travelId", "" + second).getAsJsonObject("data").get("status").getAsInt());

        // open the other: its applicant, her photo, a chat with him
        row(list, 1).itemView.performClick();
        // Row 1 is first, the recruitment with his sign-up.
        RecruitDetailsActivity details = follow(mine, RecruitDetailsActivity.class);
        RecyclerView applicants = details.findViewById(R.id.rv_playmate_details);
        waitFor(() -> count(applicants) == 1);
        assertEquals(he.nickName, text(row(applicants, 0).itemView, R.id.tv_invitation_name));
        row(applicants, 0).itemView.findViewById(R.id.img_details_tupian).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The photo opens as an InvitationImageDialogFragment on the details activity's fragment
        // manager, hence the looper idle before looking for it.
        assertTrue(details.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof InvitationImageDialogFragment));
        row(applicants, 0).itemView.findViewById(R.id.btn_lianxi).performClick();
        // The contact button starts ChatActivity with a plain start, which nextStarted reads.
        Intent chat = nextStarted(details);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());

        // end sign-up, then delete it
        click(details, R.id.img_playmate_details_entered);
        waitForToast("结束游伴招募成功");
        waitForQuiet(); // the page has loaded itself again
        click(details, R.id.img_toolbar_right_icon);
        // The top-right icon opens a popup, and its tv2 entry deletes the recruitment and finishes
        // the page.
        click(latestPopup().getContentView(), R.id.tv2);
        waitForToast("删除成功");
        assertTrue(details.isFinishing());
        // After deletion the server still answers travelAlone for that id, but with the message
        // 该行程已删除. The management list behind then drops to one row.
        assertEquals("该行程已删除", api(me, "/app/travel/travelAlone", "travelId", "" + first).get("msg").getAsString());
        waitFor(() -> count(list) == 1);

        // The deleted one's page: its top-right icon does nothing.
        RecruitDetailsActivity gone = launch(RecruitDetailsActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecruitDetailsActivity.class).putExtra("recruitId", first));
        // Opening a deleted recruitment by id shows the server's 该行程已删除 as a toast. The click that
        // follows must not throw.
        waitForToast("该行程已删除");
        click(gone, R.id.img_toolbar_right_icon);
        // The applicant list fails on the server: the page does not stay on its progress.
        server.down.add("/app/travel/travelUserList");
        RecruitDetailsActivity broken = launch(RecruitDetailsActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecruitDetailsActivity.class).putExtra("recruitId", second));
        waitForQuiet();
        assertEquals(View.GONE, broken.findViewById(R.id.rv_playmate_details).getVisibility());
    }

    /**
     * A woman publishes, and each empty field is reported in turn before the post goes through.
     * The stored record is then read back, and the tab's list must show it without a manual
     * refresh.
     */
    @Test
    public void publishARecruitmentWithItsChecks() throws Exception {
        Store.User me = me("13800000003", 2, 2);
        grantMediaPermissions();
        MainActivity main = mainOnTab(1);
        click(main, R.id.img_playmate_release);
        ReleaseRecruitActivity r = follow(main, ReleaseRecruitActivity.class);
        // For this user the note names 500 coins and free publishing for certified users. The man
        // in the next test sees 120 coins and membership instead.
        assertEquals("认证用户免费，非认证用户需支付500浪花币", text(r, R.id.tv_recruit_shuoming));
        fillRecruitment(r, true);
        type(r, R.id.ed_recruit_title, "海边三日");
        click(r, R.id.tv_recruit_release);
        waitForToast("发布成功");
        assertTrue(r.isFinishing());

        JsonObject mine = api(me, "/app/travel/travelList", "userId", me.uid).getAsJsonObject("data")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("海边三日", mine.get("title").getAsString());
        // The address is stored as province plus city, 海南三亚, together with the id 2202 that is
        // passed for 三亚.
        assertEquals("海南三亚", mine.get("address").getAsString());
        assertEquals(2202, mine.get("addressId").getAsInt());
        // Index 1 of the duration picker is stored as 3日, and the first label as 阳光开朗.
        assertEquals("3日", mine.get("travelNum").getAsString());
        assertEquals("阳光开朗", mine.get("labelName").getAsString());
        // Her image lands in klbd-public, unlike the sign-up photo under ss-pub in the first test.
        assertEquals(200, storedFile("klbd-public", mine.get("imgUrl").getAsString()));
        // the tab hears of it and shows it
        RecyclerView list = main.findViewById(R.id.rv_playmate_list);
        waitFor(() -> count(list) == 1);
    }

    /**
     * With 1, 3 the release screen quotes 120 coins or membership. The form is filled without the
     * step-by-step checks, and then both ways to pay are tried.
     */
    @Test
    public void unpaidManIsAskedForCoinsOrMembershipAndLeavingAsksFirst() throws Exception {
        Store.User me = me("13800000004", 1, 3);
        grantMediaPermissions();
        MainActivity main = mainOnTab(1);
        click(main, R.id.img_playmate_release);
        ReleaseRecruitActivity r = follow(main, ReleaseRecruitActivity.class);
        assertEquals("会员免费，非会员需支付120浪花币", text(r, R.id.tv_recruit_shuoming));
        fillRecruitment(r, false);

        click(r, R.id.tv_recruit_release);
        // The first popup offers paying 120 coins or membership. Waiting on its own view, rather
        // than on any popup, keeps an earlier popup from matching.
        waitFor(() -> latestPopup() != null && latestPopup().getContentView().findViewById(R.id.popup_zhifu_jiesuo) != null);
        View pay = latestPopup().getContentView();
        assertEquals("付费发布(120浪花币)", text(pay, R.id.popup_zhifu_jiesuo));
        assertEquals("成为会员,免费发布", text(pay, R.id.popup_zhifu_huiyuan));
        click(pay, R.id.popup_zhifu_jiesuo);
        waitFor(() -> latestPopup().getContentView().findViewById(R.id.tv_yemain_zhifu) != null);
        View balance = latestPopup().getContentView();
        // The balance popup shows 0 available, so paying fails with the recharge toast and nothing
        // is published (total 0 on the server).
        assertEquals("可用余额0", text(balance, R.id.tv_yemain_yue));
        click(balance, R.id.tv_yemain_zhifu);
        waitForToast("浪花币余额不足，请先充值");
        assertEquals(0, api(me, "/app/travel/travelList", "userId", me.uid).getAsJsonObject("data").get("total").getAsInt());

        click(r, R.id.tv_recruit_release);
        // The second press must reopen the choice popup; the isShowing check rules out the one
        // dismissed earlier.
        waitFor(() -> latestPopup().getContentView().findViewById(R.id.popup_zhifu_huiyuan) != null && latestPopup().isShowing());
        click(latestPopup().getContentView(), R.id.popup_zhifu_huiyuan);
        Intent vip = nextStarted(r);
        assertEquals(MembershipCenterActivity.class.getName(), vip.getComponent().getClassName());
        // The needed coin count travels to the membership screen as the string extra conin, with
        // the value 120.
        assertEquals("120", vip.getStringExtra("conin"));

        // leaving with text asks first: stay, then leave
        r.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back with unsaved text does not finish the screen; it shows the leave prompt instead.
        assertFalse(r.isFinishing());
        View ask = latestPopup().getContentView();
        assertEquals("招募未发布,是否退出", text(ask, R.id.tv_chakanziliao_jihui));
        // tv_chakanziliao_shiyong keeps the screen open. The toolbar back then asks again, and
        // tv_chakanziliao_quxiao finishes the screen.
        click(ask, R.id.tv_chakanziliao_shiyong);
        assertFalse(r.isFinishing());
        click(r, R.id.img_yaoyue_fanhui);
        click(latestPopup().getContentView(), R.id.tv_chakanziliao_quxiao);
        assertTrue(r.isFinishing());
    }

    /**
     * The viewer has 1, 3. Against him the same-sex rule blocks both sign-up and profile. Against
     * her, sign-up is refused to a plain user, yet the profile opens.
     */
    @Test
    public void signUpAndProfileRulesAndTheCityFilterWithoutLocation() throws Exception {
        Store.User she = other("13900000005", 2, 2);
        Store.User him = other("13900000006", 1, 1);
        publishRecruitment(she, "她的招募", "三亚", 2202);
        publishRecruitment(him, "他的招募", "三亚", 2202);
        me("13800000005", 1, 3);
        MainActivity main = mainOnTab(1);
        RecyclerView list = main.findViewById(R.id.rv_playmate_list);
        waitFor(() -> count(list) == 2);
        // Row 0 is his recruitment, the one published last.
        View his = row(list, 0).itemView;
        View hers = row(list, 1).itemView;

        his.findViewById(R.id.img_playmate_entered).performClick();
        assertEquals("同性之间不能报名", toast());
        hers.findViewById(R.id.img_playmate_entered).performClick();
        assertEquals("普通用户不能报名游伴", toast());
        his.findViewById(R.id.img_playmate_heda).performClick();
        assertEquals("同性之间不能查看个人资料", toast());
        hers.findViewById(R.id.img_playmate_heda).performClick();
        Intent profile = nextStarted(main);
        assertEquals(UserDataExhibitionActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent carries her uid as the int extra id.
        assertEquals(Integer.parseInt(she.uid), profile.getIntExtra("id", 0));

        // a city chosen while the app may not locate the phone: the way to the settings
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = main.getComponentName();
        shadowOf((ActivityManager) main.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(top));
        denyLocation();
        click(main, R.id.rl_playmate_city);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        Intent answer = new Intent().putExtra("cityName", "三亚").putExtra("cityCode", "2202");
        // No picker is launched here; a city answer is handed straight back with result code 2408.
        shadowOf(main).receiveResult(pick.intent, 2408, answer);
        waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        assertEquals("无法获取位置信息，请在设置中开启定位服务以看到附近用户", text(latestPopup().getContentView(), R.id.tv_chakanziliao_jihui));
        // After the prompt, the list still has both rows.
        assertEquals(2, count(list));
    }

    /** Fills every field of the release screen; with checks, the release button first names each missing one. */
    private void fillRecruitment(ReleaseRecruitActivity r, boolean checks) {
        RecyclerView labels = r.findViewById(R.id.rv_recruit_object);
        // The labels come from the server; waiting for them keeps row(labels, 0) from failing
        // later on.
        waitFor(() -> count(labels) > 0);
        // Each missing call comes just before the step that fills its field, so every toast names
        // the first field still empty, in the order the screen checks them.
        missing(r, checks, "出发时间不能为空");
        click(r, R.id.ll_recruit_time);
        choose();
        missing(r, checks, "目的地不能为空");
        click(r, R.id.ll_recruit_address);
        choose(21, 1); // 海南 三亚
        assertEquals("三亚", text(r, R.id.tv_recruit_address));
        missing(r, checks, "请输入招募简述");
        type(r, R.id.et_recruit_content, "一起去看海");
        missing(r, checks, "请选择期望对象");
        click(r, R.id.ll_recruit_object);
        row(labels, 0).itemView.findViewById(R.id.item_bt_writing_theme).performClick();
        missing(r, checks, "行程时间不能为空");
        click(r, R.id.ll_recruit_time_interval);
        choose(1);
        assertEquals("3日", text(r, R.id.tv_recruit_time_interval));
        missing(r, checks, "请上传图片");
        RecyclerView photos = r.findViewById(R.id.rv_recruit_release);
        // The first photo cell opens the picker. After one photo is picked, the grid holds 2
        // cells.
        row(photos, 0).itemView.performClick();
        assertTrue(pickPhotos(r, photoFile("sea.jpg")));
        waitFor(() -> count(photos) == 2);
    }

    /**
     * When check is false nothing is clicked, so the unpaid flow reaches the payment popup without
     * any toasts.
     */
    private static void missing(android.app.Activity a, boolean check, String message) {
        if (check) {
            click(a, R.id.tv_recruit_release);
            assertEquals(message, toast());
        }
    }
}
