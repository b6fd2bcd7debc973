/*
 * Tests GoddessDataActivity when the signed-in user is the goddess herself, along with the screens
 * it opens: profile and cover editing, hiding and restoring her listing, posting and deleting a
 * dynamic, and a member reading, commenting on and liking one. Every test starts with
 * herWithProfile, which creates her, fills her profile through the update route and makes her the
 * acting user. The tests assert both on views and on the store's user record (nickName, height,
 * beautyType, profile). Changing verification or membership is done by writing her.type or a man's
 * type straight into that record.
 */
package com.velvetro.tmmd.goddess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.goddess.activity.GoddessDataActivity;
import com.velvetro.tmmd.ui.goddess.activity.GoddessDiaryDetailsActivityActivity;
import com.velvetro.tmmd.ui.goddess.activity.GoddessDynamicActivity;
import com.velvetro.tmmd.ui.goddess.activity.GoddessEditingActivity;
import com.velvetro.tmmd.ui.goddess.activity.MaskedGoddessActivity;
import com.velvetro.tmmd.util.ReturnUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Her own goddess page: profile and cover, listing, dynamics with comments and likes. */
public class MyGoddessPageTest extends GoddessTest {

    /**
     * Set by herWithProfile. JUnit builds a fresh instance for each test method, so this never
     * carries over between tests.
     */
    private Store.User her;

    private void herWithProfile() throws Exception {
        // A fixed, non-empty birthday, so the edit screen has a date to show.
        herWithProfile("2000-05-01");
    }

    /**
     * call sends alternating key and value strings to the route as her. An empty birthday gives a
     * profile with no birthday, which the birthday-picker test needs.
     */
    private void herWithProfile(String birthday) throws Exception {
        her = goddess("小美");
        call(her, "/app/personal/updateUser", "nickName", "小美", "birthday", birthday, "cityName", "北京",
                "cityCode", "110100", "labelCode", "1", "labelName", "成熟稳重", "themeId", "1", "themeName", "看电影",
                "vocation", "模特", "height", "165", "weight", "48", "autograph", "你好");
        use(her);
    }

    /**
     * Selecting the second tab and letting the looper run once inflates the dynamics list before
     * it is looked up. Without that, findViewById may find nothing.
     */
    private static RecyclerView dynamicsTab(GoddessDataActivity page) {
        ((com.google.android.material.tabs.TabLayout) page.findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitFor(() -> true);
        return page.findViewById(R.id.item_goddess_data_viewpager2_rv);
    }

    @Test
    public void sheEditsHerProfileAndCover() throws Exception {
        herWithProfile();
        grantMediaPermissions();
        GoddessDataActivity page = openPage(her);
        // The edit entry shows on her own page; tapping it starts GoddessEditingActivity.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_goddess_data_gengduo).getVisibility());
        page.findViewById(R.id.tv_goddess_data_gengduo).performClick();
        GoddessEditingActivity edit = launch(GoddessEditingActivity.class, nextStarted(page));
        TextView name = edit.findViewById(R.id.ed_goddess_editing_name);
        waitFor(() -> "小美".contentEquals(name.getText()));
        // The height from her profile, 165, is shown with an upper-case unit.
        assertEquals("165CM", ((TextView) edit.findViewById(R.id.tv_goddess_editing_shengao)).getText().toString());

        // An empty nickname is refused at save with a toast, and the screen stays open.
        type(name, "");
        edit.findViewById(R.id.btn_toolbar_right).performClick();
        waitForToast("昵称不能为空");
        type(name, "小美美");

        // Height from its picker: 170cm.
        edit.findViewById(R.id.rl_goddess_editing_shengao).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = firstOf(picker.getWindow().getDecorView(), NumberPicker.class);
        // Setting the wheel to 40 yields 170cm, as the next assertion checks. The value picked is
        // not the height itself.
        wheel.setValue(40);
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("170cm", ((TextView) edit.findViewById(R.id.tv_goddess_editing_shengao)).getText().toString());
        waitFor(() -> true); // ButterKnife takes the next click once the looper has run

        // Themes: a tap and then cancel leave what was confirmed.
        waitForQuiet();
        edit.findViewById(R.id.rl_goddess_editing_zhuti).performClick();
        // Picking the first theme and then cancelling must leave themeId at the "1" confirmed
        // earlier, which the save asserts further down.
        row(popup().findViewById(R.id.rv_zhuti_xuanze), 0).performClick(); // 吃饭
        popup().findViewById(R.id.tv_zhuti_quxiao).performClick();
        waitFor(() -> true);

        // A cover whose upload fails is not sent.
        pickCoverWhileUploadsFail(edit, R.id.img_goddess_editing_fengmian);
        // After the failed upload the store still holds her old cover.
        assertTrue(call(her, "/app/beauty/beautyDetails", "userId", her.uid).contains("/files/cover.jpg"));

        // A new cover, uploaded through OSS.
        edit.findViewById(R.id.img_goddess_editing_fengmian).performClick();
        pick(edit, "image/jpeg", photoFile("newcover.jpg"));
        // Dismissing the progress dialog does not stop the upload: the wait below sees the new
        // file reach the store.
        cancelProgress(); // back while the photo is on its way
        waitFor(() -> call(her, "/app/beauty/beautyDetails", "userId", her.uid).contains("newcover.jpg"));

        edit.findViewById(R.id.btn_toolbar_right).performClick();
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        assertEquals("小美美", her.nickName);
        // Height is stored as the bare number, without the unit shown on screen.
        assertEquals("170", her.height);
        assertEquals("1", her.profile.get("themeId"));
        TextView pageName = page.findViewById(R.id.tv_goddess_data_name);
        // Her page picks up the new nickname after the editor finishes.
        waitFor(() -> "小美美".contentEquals(pageName.getText()));
    }

    @Test
    public void herBirthdayPickerOpensWhenNoBirthdayIsSet() throws Exception {
        herWithProfile("");
        GoddessDataActivity page = openPage(her);
        page.findViewById(R.id.tv_goddess_data_gengduo).performClick();
        GoddessEditingActivity edit = launch(GoddessEditingActivity.class, nextStarted(page));
        waitForQuiet();
        edit.findViewById(R.id.rl_goddess_editing_shengri).performClick();
        // With no birthday stored, tapping the row must open a date picker rather than fail on an
        // empty date.
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sheHidesAndRestoresHerListing() throws Exception {
        herWithProfile();
        GoddessDataActivity page = openPage(her);
        TextView toggle = page.findViewById(R.id.item_goddess_data_tv_zhanshi);
        // While listed, the toggle offers to hide her listing.
        assertEquals("取消展示", toggle.getText().toString());
        toggle.performClick();
        waitForToast("操作成功");
        // Hiding sets beautyType to 3 both in the store and, below, in the locally cached value
        // read through ReturnUtil.
        assertEquals(3, her.beautyType);
        waitFor(() -> "恢复展示".contentEquals(((TextView) page.findViewById(R.id.item_goddess_data_tv_zhanshi)).getText()));
        assertEquals(3, ReturnUtil.getBeautyType(RuntimeEnvironment.getApplication()));

        Store.User him = user(1);
        use(him);
        MaskedGoddessActivity list = launch(MaskedGoddessActivity.class);
        settle(500);
        // With her listing hidden there are no goddesses left, so a man sees the empty
        // placeholder.
        assertEquals(View.VISIBLE, list.findViewById(R.id.view_zhedang2).getVisibility());

        use(her);
        GoddessDataActivity again = openPage(her);
        // Clears the earlier success toast, so the wait below must see a new one.
        ShadowToast.reset();
        again.findViewById(R.id.item_goddess_data_tv_zhanshi).performClick();
        waitForToast("操作成功");
        // Restoring brings beautyType back to 1.
        assertEquals(1, her.beautyType);
    }

    @Test
    public void sheMustBeVerifiedToPostADynamicFreeThenDeletesIt() throws Exception {
        herWithProfile();
        grantMediaPermissions();
        // Saves a location locally. The post screen shows the second of its three place names as
        // the address.
        ReturnUtil.sharedPreferencesMap(RuntimeEnvironment.getApplication(), 116.4f, 39.9f, "北京", "北京市", "朝阳区");
        GoddessDataActivity page = openPage(her);
        dynamicsTab(page);
        page.findViewById(R.id.item_goddess_data_viewpager2_dongtai).performClick();
        GoddessDynamicActivity post = launch(GoddessDynamicActivity.class, nextStarted(page));
        assertEquals("认证用户免费，非认证用户需支付500浪花币",
                ((TextView) post.findViewById(R.id.tv_goddess_keep_shuoming)).getText().toString());
        assertEquals("北京市", ((TextView) post.findViewById(R.id.tv_goddess_keep_address)).getText().toString());

        // Checks run in a set order: content first, then a photo.
        post.findViewById(R.id.tv_goddess_keep_release).performClick();
        waitForToast("请输入动态内容");
        type(post.findViewById(R.id.et_goddess_keep_content), "今天去看展");
        post.findViewById(R.id.tv_goddess_keep_release).performClick();
        waitForToast("请上传图片");
        // Clears the toasts so the silent-failure check below sees none left over.
        ShadowToast.reset();

        RecyclerView photos = post.findViewById(R.id.goddess_keep_release);
        // Tapping the first cell opens a popup; its first option leads to the picked image.
        row(photos, 0).performClick();
        popup().findViewById(R.id.tv1).performClick();
        pick(post, "image/jpeg", photoFile("show.jpg"));
        // After one photo the adapter reports two items.
        waitFor(() -> photos.getAdapter().getItemCount() == 2);

        // Not verified: the server asks for payment (1047), which this screen passes over silently.
        post.findViewById(R.id.tv_goddess_keep_release).performClick();
        settle(800);
        assertNull(toast());
        assertFalse(post.isFinishing());
        // The regex keeps only the first bracketed array after "data": and drops the rest of the
        // body. "[]" therefore means nothing was posted. It holds only while that array contains
        // no closing bracket.
        assertEquals("[]", call(her, "/app/diary/diaryList", "userId", her.uid).replaceAll(".*\"data\":(\\[[^\\]]*\\]).*", "$1"));

        her.type = 2; // verified elsewhere
        post.findViewById(R.id.tv_goddess_keep_release).performClick();
        waitForToast("发布成功");
        assertTrue(post.isFinishing());

        // Back on her page the new dynamic is there after a refresh; she deletes it.
        GoddessDataActivity mine = openPage(her);
        // The dynamics tab of a freshly opened page lists the new post once loaded.
        RecyclerView list = dynamicsTab(mine);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("今天去看展", ((TextView) row(list, 0).findViewById(R.id.tv_keep_content)).getText().toString());
        row(list, 0).findViewById(R.id.img_his_gengduo).performClick();
        View menu = popup();
        // On her own post the first menu entry is hidden; the second one deletes.
        assertEquals(View.GONE, menu.findViewById(R.id.tv1).getVisibility());
        menu.findViewById(R.id.tv2).performClick();
        waitForToast("删除成功");
        assertTrue(call(her, "/app/diary/diaryList", "userId", her.uid).contains("\"data\":[]"));
    }

    @Test
    public void aMemberReadsCommentsCommentsAndLikesHerDynamic() throws Exception {
        herWithProfile();
        // Verified, so her release below goes through without payment.
        her.type = 2;
        String body = call(her, "/app/diary/release", "content", "周末爬山", "address", "香山",
                "imgUrl", server.url() + "/m.jpg", "soType", "0");
        // The release route answers with the new diary's id as the "data" value.
        int diaryId = com.google.gson.JsonParser.parseString(body).getAsJsonObject().get("data").getAsInt();
        Store.User other = user(1);
        other.type = 1;
        // A top-level comment (parentId "0") from another member, so the detail opens with exactly
        // one comment.
        call(other, "/app/diary/evaluate", "diaryId", String.valueOf(diaryId), "content", "风景真好", "parentId", "0");

        Store.User him = user(1);
        him.type = 1; // a member, paid elsewhere
        use(him);
        // Gives him coins and sends her a gift before her page is opened.
        him.coinNum = 10;
        call(him, "/app/gift/sendGift", "userId", her.uid, "giftId", "1");
        GoddessDataActivity page = openPage(her);
        RecyclerView list = dynamicsTab(page);
        waitFor(() -> list.getAdapter() != null);
        row(list, 0).performClick();
        Intent open = nextStarted(page);
        assertEquals(GoddessDiaryDetailsActivityActivity.class.getName(), open.getComponent().getClassName());
        GoddessDiaryDetailsActivityActivity detail = launch(GoddessDiaryDetailsActivityActivity.class, open);
        RecyclerView comments = detail.findViewById(R.id.rv_keep_details);
        waitFor(() -> comments.getAdapter() != null && "周末爬山".contentEquals(((TextView) detail.findViewById(R.id.tv_keep_content)).getText()));
        // Only the comment posted before launch is listed.
        assertEquals(1, comments.getAdapter().getItemCount());

        detail.findViewById(R.id.tv_keep_fasong).performClick();
        waitForToast("评论不能为空");
        type(detail.findViewById(R.id.ed_keep_details_reply), "一起去吗");
        detail.findViewById(R.id.tv_keep_fasong).performClick();
        waitForToast("评论成功");
        // The new comment is appended on screen, giving two.
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rv_keep_details)).getAdapter().getItemCount() == 2);

        detail.findViewById(R.id.ll_keep_dianzan).performClick();
        TextView likes = detail.findViewById(R.id.tv_keep_dianzan);
        // A like raises the count from 0 to 1 and disables the like control, so a second tap
        // cannot add another.
        waitFor(() -> "1".contentEquals(likes.getText()));
        assertFalse(detail.findViewById(R.id.ll_keep_dianzan).isEnabled());

        // An ordinary man may read but not comment.
        him.type = 3;
        use(him);
        GoddessDiaryDetailsActivityActivity plain = launch(GoddessDiaryDetailsActivityActivity.class, open);
        settle(300);
        type(plain.findViewById(R.id.ed_keep_details_reply), "你好");
        plain.findViewById(R.id.tv_keep_fasong).performClick();
        waitForToast("普通用户不能评论");
    }
}
