/*
 * Drives the invitation-writing screen end to end under Robolectric, then checks what the test
 * server stored. Each test sets up a user, grants media permissions and opens
 * WritingInvitationActivity, either from the list page inside MainActivity or directly. The
 * private fill helper then completes the form; with checks on, it taps release before each field
 * and expects the toast that names that field. The first test publishes and reads the invite back
 * through /app/invite/inviteList. The other two stop at the payment popup, where release asks for
 * coins instead of publishing.
 */
package com.velvetro.tmmd.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.invitation.activity.WritingInvitationActivity;
import com.velvetro.tmmd.ui.invitation.fragment.InvitationFragment;
import com.velvetro.tmmd.ui.mycenter.activity.FaceActivity;

import org.junit.Test;

/** Writing and publishing an invitation (发邀约) from the invitation list. */
public class WritingInvitationTest extends InviteTestBase {

    @Test
    public void memberPublishesWithEachCheckOnTheWay() throws Exception {
        Store.User me = me("13800000021", 1, 1);
        grantMediaPermissions();
        MainActivity main = mainOnTab(0);
        InvitationFragment page = host(main, new InvitationFragment());
        // The list page is hosted inside MainActivity, and its city image exists only once the
        // page's views are in place. The wait keeps the click from hitting a null view.
        waitFor(() -> page.getView().findViewById(R.id.item_main_city_img) != null);
        click(page.getView(), R.id.item_main_city_img);
        WritingInvitationActivity w = follow(main, WritingInvitationActivity.class);
        // For this user the explanation line gives the member rule and the 120-coin fee. The quota
        // test below expects the same 120 figure.
        assertEquals("会员免费，非会员需支付120浪花币", text(w, R.id.tv_writing_shuoming));
        fill(w, true);
        click(w, R.id.tv_writing_release);
        // Publishing shows a success toast and finishes the screen. The stored record is then read
        // back through the API rather than through the UI.
        waitForToast("发布成功");
        assertTrue(w.isFinishing());

        // The list answer nests its rows under data.data. get(0) relies on the invite just
        // published being this fresh user's first row.
        JsonObject mine = api(me, "/app/invite/inviteList", "userId", me.uid).getAsJsonObject("data")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("周六一起吃海鲜", mine.get("content").getAsString());
        assertEquals("吃饭", mine.get("themeName").getAsString());
        assertEquals("三亚", mine.get("address").getAsString());
        // The address and its id come from the province and city rows picked in fill with
        // choose(21, 1), not from typed text.
        assertEquals(2202, mine.get("addressId").getAsInt());
        assertEquals("晚上", mine.get("duration").getAsString());
        assertEquals("温柔体贴", mine.get("labelName").getAsString());
        // The image URL the server recorded must be found under ss-pub, so the upload made during
        // fill really reached storage.
        assertEquals(200, storedFile("ss-pub", mine.get("imgUrl").getAsString()));
        // the list hears of it
        waitFor(() -> count(page.getView().findViewById(R.id.rv_invitation_list)) == 1);
    }

    @Test
    public void unverifiedWomanIsAskedForCoinsOrVerificationAndLeavingAsksFirst() throws Exception {
        Store.User me = me("13800000022", 2, 3);
        grantMediaPermissions();
        WritingInvitationActivity w = launch(WritingInvitationActivity.class);
        // A different user makes the line state the verification rule and a 500-coin fee. Here
        // fill runs without the per-field checks.
        assertEquals("认证用户免费，非认证用户需支付500浪花币", text(w, R.id.tv_writing_shuoming));
        fill(w, false);

        click(w, R.id.tv_writing_release);
        // Release now opens a popup instead of publishing. The wait requires the pay button
        // itself, not just any popup.
        waitFor(() -> latestPopup() != null && latestPopup().getContentView().findViewById(R.id.popup_zhifu_jiesuo) != null);
        View pay = latestPopup().getContentView();
        assertEquals("付费发布(500浪花币)", text(pay, R.id.popup_zhifu_jiesuo));
        assertEquals("认证用户,免费发布", text(pay, R.id.popup_zhifu_huiyuan));
        // Paying swaps in a balance popup. With a balance of 0, confirming only shows the top-up
        // toast, and the total of 0 shows that nothing was published.
        click(pay, R.id.popup_zhifu_jiesuo);
        waitFor(() -> latestPopup().getContentView().findViewById(R.id.tv_yemain_zhifu) != null);
        assertEquals("可用余额0", text(latestPopup().getContentView(), R.id.tv_yemain_yue));
        assertEquals("500浪花币", text(latestPopup().getContentView(), R.id.tv_yemain_haufei));
        click(latestPopup().getContentView(), R.id.tv_yemain_zhifu);
        waitForToast("浪花币余额不足，请先充值");
        assertEquals(0, api(me, "/app/invite/inviteList", "userId", me.uid).getAsJsonObject("data").get("total").getAsInt());

        // the free way for a woman: verification, which ends at the refused face licence
        click(w, R.id.tv_writing_release);
        // The wait also requires the popup to be showing again, because release is tapped a second
        // time after the payment path closed it.
        waitFor(() -> latestPopup().isShowing() && latestPopup().getContentView().findViewById(R.id.popup_zhifu_huiyuan) != null);
        click(latestPopup().getContentView(), R.id.popup_zhifu_huiyuan);
        // The follow-up popup's shiyong button starts FaceActivity. Only the started intent's
        // class name is checked; that screen is not opened.
        click(latestPopup().getContentView(), R.id.tv_chakanziliao_shiyong);
        assertEquals(FaceActivity.class.getName(), started().getComponent().getClassName());

        // Back with an unpublished invite does not finish the screen. After the main looper runs,
        // a confirm popup asks whether to leave.
        w.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(w.isFinishing());
        assertEquals("邀约未发布,是否退出", text(latestPopup().getContentView(), R.id.tv_chakanziliao_jihui));
        // The shiyong button keeps the user on the screen. Only quxiao, reached here from the
        // top-left back image, finishes it.
        click(latestPopup().getContentView(), R.id.tv_chakanziliao_shiyong);
        assertFalse(w.isFinishing());
        click(w, R.id.img_yaoyue_fanhui);
        click(latestPopup().getContentView(), R.id.tv_chakanziliao_quxiao);
        assertTrue(w.isFinishing());
    }

    @Test
    public void aMemberPastTheDailyFreeQuotaIsAskedToPay() throws Exception {
        Store.User me = me("13800000023", 1, 1);
        // Three invites are released through the API beforehand, so the free quota named by the
        // test is already used when the screen opens.
        for (int i = 0; i < 3; i++) {
            api(me, "/app/invite/release", "inviteTime", "2030-05-01", "address", "杭州", "addressId", "1201",
                    "imgUrl", server.url() + "/ss-pub/a.jpg", "content", "免费的第" + i + "条", "themeId", "1",
                    "duration", "晚上", "labelName", "温柔体贴");
        }
        grantMediaPermissions();
        WritingInvitationActivity w = launch(WritingInvitationActivity.class);
        fill(w, false);
        click(w, R.id.tv_writing_release);
        waitFor(() -> latestPopup() != null && latestPopup().getContentView().findViewById(R.id.popup_zhifu_jiesuo) != null);
        // With the quota used, release offers a paid publish at the member price of 120 coins. The
        // total stays at the three API releases because nothing was paid.
        assertEquals("付费发布(120浪花币)", text(latestPopup().getContentView(), R.id.popup_zhifu_jiesuo));
        assertEquals(3, api(me, "/app/invite/inviteList", "userId", me.uid).getAsJsonObject("data").get("total").getAsInt());
    }

    /** Fills every field; with checks, the release button first names each missing one, in order. */
    private void fill(WritingInvitationActivity w, boolean checks) {
        RecyclerView themes = w.findViewById(R.id.rv_writing);
        RecyclerView labels = w.findViewById(R.id.rv_object);
        // Theme and label rows load asynchronously. Clicking before both lists have items would
        // find no row 0.
        waitFor(() -> count(themes) > 0 && count(labels) > 0);
        // Each missing call sits right before the field it names. The order of steps must
        // therefore match the order in which the screen validates, or the expected toast will
        // differ.
        missing(w, checks, "时间不能为空");
        click(w, R.id.ll_writing_time);
        // Called without arguments, choose keeps the time picker's current selection and confirms
        // it.
        choose();
        missing(w, checks, "地点不能为空");
        click(w, R.id.ll_writing_address);
        choose(21, 1); // 海南 三亚
        missing(w, checks, "请输入邀约内容");
        type(w, R.id.et_writing_content, "周六一起吃海鲜");
        missing(w, checks, "请选择主题");
        click(w, R.id.ll_writing_theme);
        // Theme and label rows share the item_bt_writing_theme button id. The first row of each
        // list is picked.
        row(themes, 0).itemView.findViewById(R.id.item_bt_writing_theme).performClick();
        missing(w, checks, "请选择期望对象");
        click(w, R.id.ll_writing_object);
        row(labels, 0).itemView.findViewById(R.id.item_bt_writing_theme).performClick();
        missing(w, checks, "请选择约会时段");
        click(w, R.id.ll_writing_time_interval);
        // The third interval entry must read 晚上. The stored duration is checked against the same
        // text.
        choose(3);
        assertEquals("晚上", text(w, R.id.tv_writing_time_interval));
        missing(w, checks, "请上传图片");
        RecyclerView photos = w.findViewById(R.id.writing_release);
        // Row 0 of the photo list opens the picker. After one photo is picked, the list shows two
        // rows, and the wait keeps release from being tapped before that.
        row(photos, 0).itemView.performClick();
        assertTrue(pickPhotos(w, photoFile("seafood.jpg")));
        waitFor(() -> count(photos) == 2);
    }

    /**
     * When check is false, nothing is tapped, so tests that only need a filled form never see
     * validation toasts.
     */
    private static void missing(Activity a, boolean check, String message) {
        if (check) {
            click(a, R.id.tv_writing_release);
            assertEquals(message, toast());
        }
    }
}
