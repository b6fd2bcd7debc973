package com.velvetro.tmmd.goddess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.goddess.activity.GoddessDataActivity;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.mycenter.activity.MembershipCenterActivity;
import com.velvetro.tmmd.ui.news.chat.ChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Job 2: a goddess's page as a man sees it. */
public class GoddessPageTest extends GoddessTest {

    private Store.User her;
    private Store.User him;

    private void herAndHim() throws Exception {
        her = goddess("小美");
        her.set("height", "168");
        call(her, "/app/personal/addAlBum", "fileUrl", server.url() + "/a.jpg", "fileType", "image", "snapchat", "2");
        call(her, "/app/personal/addAlBum", "fileUrl", server.url() + "/b.jpg", "fileType", "image", "snapchat", "1");
        call(her, "/app/personal/addAlBum", "fileUrl", server.url() + "/c.mp4", "fileType", "video", "snapchat", "2",
                "imgUrl", server.url() + "/c.jpg");
        him = user(1);
        use(him);
    }

    /** Opens the gift sheet from the page's flowers button and taps 送出 on the gift at the index. */
    private View giveGift(GoddessDataActivity page, int flowersId, int index) {
        page.findViewById(flowersId).performClick();
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View sheet = popup();
        if (index > 0) {
            row(sheet.findViewById(R.id.popup_gift_ll_rv_list), index).performClick();
        }
        sheet.findViewById(R.id.popup_gift_tv_xianhua).performClick();
        return sheet;
    }

    @Test
    public void aGiftUnlocksTheProfileAndIsPaidInCoins() throws Exception {
        herAndHim();
        GoddessDataActivity page = openPage(her);
        assertEquals(View.VISIBLE, page.findViewById(R.id.item_goddess_data_viewpager1_rl_zhedang).getVisibility());
        assertEquals("其中包含2张照片、1段视频",
                ((TextView) page.findViewById(R.id.item_goddess_data_viewpager1_tv_duoshao)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.item_goddess_data_ll_xinxi).getVisibility());

        // No coins: the sheet shows the balance and refuses.
        View sheet = giveGift(page, R.id.item_goddess_data_viewpager1_img_xianhua, 0);
        assertEquals("0", ((TextView) sheet.findViewById(R.id.popup_gift_tv_yue)).getText().toString());
        waitToast("浪花币不足");
        sheet.findViewById(R.id.popup_gift_ll_chongzhi).performClick();
        assertEquals("com.velvetro.tmmd.ui.mycenter.activity.WalletActivity", started(page));

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss(); // a tap outside
        him.coinNum = 100; // bought elsewhere
        giveGift(page, R.id.item_goddess_data_viewpager1_img_xianhua, 1);
        waitToast("赠送成功");
        assertEquals(50, him.coinNum);
        assertEquals(3.0, her.money, 0.001);

        GoddessDataActivity again = openPage(her);
        assertEquals(View.GONE, again.findViewById(R.id.item_goddess_data_viewpager1_rl_zhedang).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.item_goddess_data_ll_xinxi).getVisibility());
        assertEquals("168CM", ((TextView) again.findViewById(R.id.item_goddess_data_tv_shengao)).getText().toString());
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.item_goddess_data_viewpager1_rv_xiangce)).getAdapter().getItemCount());
    }

    @Test
    public void aGiftDearerThanTheBalanceIsRefusedByTheServer() throws Exception {
        herAndHim();
        him.coinNum = 30;
        GoddessDataActivity page = openPage(her);
        giveGift(page, R.id.item_goddess_data_viewpager1_img_xianhua, 2);
        waitToast("浪花币不足");
        assertEquals(30, him.coinNum);
        assertEquals(0.0, her.money, 0.001);
        assertEquals(View.VISIBLE, openPage(her).findViewById(R.id.item_goddess_data_viewpager1_rl_zhedang).getVisibility());
    }

    @Test
    public void followAndUnfollow() throws Exception {
        herAndHim();
        GoddessDataActivity page = openPage(her);
        page.findViewById(R.id.img_goddess_data_guanzhu).performClick();
        waitToast("操作成功");
        assertTrue(him.follows.contains(her.uid));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        org.robolectric.shadows.ShadowToast.reset();
        page.findViewById(R.id.img_goddess_data_guanzhu).performClick();
        waitToast("操作成功");
        assertFalse(him.follows.contains(her.uid));
    }

    @Test
    public void aLikeCountsOnceAndItsLuckyDrawGivesNoFreeCoins() throws Exception {
        herAndHim();
        GoddessDataActivity page = openPage(her);
        page.findViewById(R.id.ll_goddess_data_dianzhan).performClick();
        waitToast("点赞成功");
        assertEquals(0, him.coinNum);
        assertTrue(him.coinBills.isEmpty());
        org.robolectric.shadows.ShadowToast.reset();
        page.findViewById(R.id.ll_goddess_data_dianzhan).performClick();
        settle(300);
        assertNull(toast());
        assertEquals("1", ((TextView) openPage(her).findViewById(R.id.tv_goddess_data_dianzhanshu)).getText().toString());
    }
}
