/*
 * Drives the goddess profile screen through Robolectric as a signed-in man, while his and her
 * Store records on the test server are set and checked directly. Each test starts from herAndHim,
 * and openPage launches a fresh GoddessDataActivity, so a second openPage shows what the server
 * returns after an action. The helpers giveGift, burnPhoto and dynamicsTab reach into the gift
 * popup, the album viewer fragment and the dynamics tab. idle advances the main looper's clock for
 * timed behaviour. ShadowToast is reset between two waits for the same toast text.
 */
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

/** A goddess's page as a man sees it. */
public class GoddessPageTest extends GoddessTest {

    /**
     * The goddess whose page is opened; herAndHim makes her anew for each test that calls it.
     */
    private Store.User her;
    /**
     * The viewing man, made with user(1); tests change his Store record directly (coinNum, type)
     * to set up cases the app then sees through the server.
     */
    private Store.User him;

    /**
     * Her profile is built on the server first: height 168 and three album entries, two images and
     * one video with its own cover image, which gives the page's photo and video counts. His
     * session is stored only after that, so the app opens as him.
     */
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
        // The sheet is a PopupWindow, so it is reached through the application shadow's latest
        // popup, and it must be showing before its views are used.
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View sheet = popup();
        // Index 0 taps no row, so the gift given is whatever the sheet has selected when it opens;
        // any other index lays the list out and taps that row first.
        if (index > 0) {
            row(sheet.findViewById(R.id.popup_gift_ll_rv_list), index).performClick();
        }
        sheet.findViewById(R.id.popup_gift_tv_xianhua).performClick();
        // Callers read the sheet afterwards, for example its balance field.
        return sheet;
    }

    @Test
    public void aGiftUnlocksTheProfileAndIsPaidInCoins() throws Exception {
        herAndHim();
        GoddessDataActivity page = openPage(her);
        // Before any gift the profile is masked: the layer over the album is visible and the info
        // block is gone.
        assertEquals(View.VISIBLE, page.findViewById(R.id.item_goddess_data_viewpager1_rl_zhedang).getVisibility());
        assertEquals("其中包含2张照片、1段视频",
                ((TextView) page.findViewById(R.id.item_goddess_data_viewpager1_tv_duoshao)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.item_goddess_data_ll_xinxi).getVisibility());

        // No coins: the sheet shows the balance and refuses.
        View sheet = giveGift(page, R.id.item_goddess_data_viewpager1_img_xianhua, 0);
        // With no coins the sheet shows balance 0 and refuses with a toast, and its recharge item
        // opens WalletActivity.
        assertEquals("0", ((TextView) sheet.findViewById(R.id.popup_gift_tv_yue)).getText().toString());
        waitForToast("浪花币不足");
        sheet.findViewById(R.id.popup_gift_ll_chongzhi).performClick();
        assertEquals("com.velvetro.tmmd.ui.mycenter.activity.WalletActivity", started(page));

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss(); // a tap outside
        him.coinNum = 100; // bought elsewhere
        // With 100 coins, the gift at index 1 leaves him 50, so it costs 50 coins, and she is
        // credited 3.0 as money rather than coins.
        giveGift(page, R.id.item_goddess_data_viewpager1_img_xianhua, 1);
        waitForToast("赠送成功");
        assertEquals(50, him.coinNum);
        assertEquals(3.0, her.money, 0.001);

        // A fresh page reflects the unlocked state: the mask is gone, the info block shows her
        // height as 168 followed by CM, and all three album entries are listed.
        GoddessDataActivity again = openPage(her);
        assertEquals(View.GONE, again.findViewById(R.id.item_goddess_data_viewpager1_rl_zhedang).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.item_goddess_data_ll_xinxi).getVisibility());
        assertEquals("168CM", ((TextView) again.findViewById(R.id.item_goddess_data_tv_shengao)).getText().toString());
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.item_goddess_data_viewpager1_rv_xiangce)).getAdapter().getItemCount());
    }

    @Test
    public void aGiftDearerThanTheBalanceIsRefusedByTheServer() throws Exception {
        herAndHim();
        // 30 coins is less than the gift at index 2 costs, so the server refuses it: both balances
        // stay as they were and her page stays masked.
        him.coinNum = 30;
        GoddessDataActivity page = openPage(her);
        giveGift(page, R.id.item_goddess_data_viewpager1_img_xianhua, 2);
        waitForToast("浪花币不足");
        assertEquals(30, him.coinNum);
        assertEquals(0.0, her.money, 0.001);
        assertEquals(View.VISIBLE, openPage(her).findViewById(R.id.item_goddess_data_viewpager1_rl_zhedang).getVisibility());
    }

    @Test
    public void followAndUnfollow() throws Exception {
        herAndHim();
        GoddessDataActivity page = openPage(her);
        // The same button toggles the follow. The first tap adds her uid to his follows and the
        // second removes it, each answered by the same toast.
        page.findViewById(R.id.img_goddess_data_guanzhu).performClick();
        waitForToast("操作成功");
        assertTrue(him.follows.contains(her.uid));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Without this reset, the second waitForToast could match the toast from the first tap.
        org.robolectric.shadows.ShadowToast.reset();
        page.findViewById(R.id.img_goddess_data_guanzhu).performClick();
        waitForToast("操作成功");
        assertFalse(him.follows.contains(her.uid));
    }

    @Test
    public void aLikeCountsOnceAndItsLuckyDrawPaysTheCoinsItShows() throws Exception {
        herAndHim();
        // luckPercent is set to 100 so that the lucky draw after a like pays out in this test.
        server.store.luckPercent = 100;
        GoddessDataActivity page = openPage(her);
        page.findViewById(R.id.ll_goddess_data_dianzhan).performClick();
        // The like opens a Dialog rather than a popup, so it is found through ShadowDialog once
        // its result text view exists.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_luck_text) != null);
        View draw = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        draw.findViewById(R.id.img_luck_kaijiang).performClick();
        assertTrue(him.coinNum > 0);
        // The amount shown in the dialog equals his new balance, and exactly one coin bill is
        // recorded, so the draw paid once.
        assertEquals(him.coinNum + "浪花币", ((TextView) draw.findViewById(R.id.tv_luck_text)).getText().toString());
        assertEquals(1, him.coinBills.size());
        draw.findViewById(R.id.img_luck_shouxia).performClick();
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowToast.reset();
        // A second like brings no toast within 300 ms, and a fresh page still shows a count of 1,
        // so each man's like counts once.
        page.findViewById(R.id.ll_goddess_data_dianzhan).performClick();
        settle(300);
        assertNull(toast());
        assertEquals("1", ((TextView) openPage(her).findViewById(R.id.tv_goddess_data_dianzhanshu)).getText().toString());
    }

    /** He gave her a rose earlier (coins set by the test, spent on the stand-in). */
    private void unlocked(Store.User man, Store.User goddess) throws Exception {
        // He starts these tests at 0 coins, and the pay popups afterwards show 0, so gift 1 takes
        // exactly these 10 coins; call fails the test if the server refuses the gift.
        man.coinNum += 10;
        call(man, "/app/gift/sendGift", "userId", goddess.uid, "giftId", "1");
    }

    private static Intent nextAppStart() {
        // Takes the head of the application-wide queue of started activities; null means nothing
        // was started from any context.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anOrdinaryManMustPayOrJoinToChat() throws Exception {
        herAndHim();
        unlocked(him, her);
        GoddessDataActivity page = openPage(her);
        // Without membership, the chat button opens a popup with two ways on: join, which opens
        // the membership centre, or unlock with coins.
        page.findViewById(R.id.item_goddess_data_ll_siliao).performClick();
        popup().findViewById(R.id.popup_zhifu_huiyuan).performClick();
        assertEquals(MembershipCenterActivity.class.getName(), started(page));

        page.findViewById(R.id.item_goddess_data_ll_siliao).performClick();
        popup().findViewById(R.id.popup_zhifu_jiesuo).performClick();
        View pay = popup();
        // The balance is 0 because the rose used his 10 coins, so paying is refused and no chat
        // screen starts.
        assertEquals("可用余额0", ((TextView) pay.findViewById(R.id.tv_yemain_yue)).getText().toString());
        pay.findViewById(R.id.tv_yemain_zhifu).performClick();
        waitForToast("浪花币不足，请先充值");
        assertNull(nextAppStart());
    }

    @Test
    public void aMemberChatsWithAFreeDailyChanceThenPaysCoins() throws Exception {
        herAndHim();
        // type 1 makes him a member; use is called again so the app's stored session carries the
        // new type.
        him.type = 1; // a member, paid elsewhere
        use(him);
        unlocked(him, her);
        GoddessDataActivity page = openPage(her);
        page.findViewById(R.id.item_goddess_data_ll_siliao).performClick();
        View chance = popup();
        // A member starts the day with 3 free chances. Using one opens ChatActivity without
        // spending coins, so his balance stays 0.
        assertEquals("(你今天还有3次免费机会)", ((TextView) chance.findViewById(R.id.tv_chakanziliao_jihui)).getText().toString());
        chance.findViewById(R.id.tv_chakanziliao_shiyong).performClick();
        // Peeking waits without consuming, so nextAppStart can still take the chat intent.
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chat = nextAppStart();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(0, him.coinNum);

        // The other two chances go elsewhere; a new goddess then costs 120 coins.
        call(him, "/app/user/beginChat", "userId", user(2).uid, "isPay", "2");
        call(him, "/app/user/beginChat", "userId", user(2).uid, "isPay", "2");
        Store.User second = goddess("小丽");
        unlocked(him, second);
        GoddessDataActivity page2 = openPage(second);
        page2.findViewById(R.id.item_goddess_data_ll_siliao).performClick();
        View usedUp = popup();
        // Only the prefix is compared; it names the price of 120 coins.
        assertTrue(((TextView) usedUp.findViewById(R.id.tv_chakanziliao_jihui)).getText().toString()
                .startsWith("你今天的免费解锁和私聊机会已用完,是否支付120浪花币"));
        him.coinNum = 120; // bought elsewhere
        // On this popup the quxiao button leads on to the coin payment popup, which is waited for
        // before its balance is read.
        usedUp.findViewById(R.id.tv_chakanziliao_quxiao).performClick();
        waitFor(() -> popup().findViewById(R.id.tv_yemain_yue) != null);
        assertEquals("可用余额120", ((TextView) popup().findViewById(R.id.tv_yemain_yue)).getText().toString());
        popup().findViewById(R.id.tv_yemain_zhifu).performClick();
        waitForToast("浪花币扣除成功");
        // 120 coins minus the 120-coin price leaves 0, and the chat opens.
        assertEquals(0, him.coinNum);
        assertEquals(ChatActivity.class.getName(), nextAppStart().getComponent().getClassName());
    }

    @Test
    public void aBurnAfterReadingPhotoShowsForItsTimeAndBurns() throws Exception {
        herAndHim();
        // A fourth entry, d.jpg with snapchat 1, lands at index 3. Together with b.jpg at index 1,
        // these are the two entries this test expects to burn.
        call(her, "/app/personal/addAlBum", "fileUrl", server.url() + "/d.jpg", "fileType", "image", "snapchat", "1");
        unlocked(him, her);
        GoddessDataActivity page = openPage(her);
        RecyclerView album = page.findViewById(R.id.item_goddess_data_viewpager1_rv_xiangce);
        // Tapping album row 1 opens the viewer fragment, and settle lets it attach before
        // burnPhoto looks for it.
        row(album, 1).performClick();
        settle(300);
        View photo = burnPhoto(page, 1);
        TextView hint = photo.findViewById(R.id.fragment_tv);
        assertEquals("长按查看阅后即焚照片", hint.getText().toString());
        photo.findViewById(R.id.imageView).performLongClick();
        // The long press makes the app report the view. The server records it in her burned set,
        // keyed by the viewer's uid, a slash and the album entry's id.
        waitFor(() -> him.uid != null && her.burned.contains(him.uid + "/" + her.albums.get(1).get("id")));
        // For a non-member the countdown is still visible at 1900 ms. By 2100 ms the photo is
        // burned, and the second line offers membership's 6 seconds.
        idle(1900);
        assertEquals(View.VISIBLE, photo.findViewById(R.id.cdv_time).getVisibility());
        idle(200);
        assertEquals("照片已被焚毁", hint.getText().toString());
        assertEquals("会员可延长查看时间达6秒", ((TextView) photo.findViewById(R.id.fragment_tv_2)).getText().toString());
        assertEquals(View.GONE, photo.findViewById(R.id.cdv_time).getVisibility());

        // A member sees one for 6 seconds.
        him.type = 1;
        use(him);
        // As a member he opens the other burn entry, at position 3: it is still visible at 5000 ms
        // and burned by 6100 ms.
        View photo2 = burnPhoto(page, 3);
        TextView hint2 = photo2.findViewById(R.id.fragment_tv);
        photo2.findViewById(R.id.imageView).performLongClick();
        idle(5000);
        assertEquals(View.VISIBLE, photo2.findViewById(R.id.cdv_time).getVisibility());
        idle(1100);
        assertEquals("照片已被焚毁", hint2.getText().toString());

        // A new page reads the burned state from the server, so position 1 shows as burned without
        // another long press.
        GoddessDataActivity again = openPage(her);
        row(again.findViewById(R.id.item_goddess_data_viewpager1_rv_xiangce), 1).performClick();
        settle(300);
        assertEquals("照片已被焚毁", ((TextView) burnPhoto(again, 1).findViewById(R.id.fragment_tv)).getText().toString());
    }

    /** The view of the album viewer's page at the position (the viewer open on the page). */
    private static View burnPhoto(GoddessDataActivity page, int position) {
        // Searches the page's attached fragments for the album viewer; if none is found, the
        // AssertionError below fails the test.
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.velvetro.tmmd.ui.goddess.fragment.GoddessUserImageVideoDialogFragment) {
                androidx.viewpager.widget.ViewPager pager = f.getView().findViewById(R.id.viewPage);
                pager.setCurrentItem(position);
                // idle(0) runs what is already due on the main looper, so the pager's page for the
                // position exists before its view is read.
                idle(0);
                View v = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
                org.junit.Assert.assertNotNull("page " + position + " not shown", v);
                return v;
            }
        }
        throw new AssertionError("album viewer not open");
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due in that span,
        // which drives countdowns without real waiting.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Two dynamics of hers (she is verified, so posting is free). */
    private int[] herDynamics() throws Exception {
        her.type = 2;
        int[] ids = new int[2];
        for (int i = 0; i < 2; i++) {
            String body = call(her, "/app/diary/release", "content", "动态" + i, "address", "北京",
                    "imgUrl", server.url() + "/p" + i + ".jpg", "soType", "0");
            // The response's data field holds the new dynamic's id, in posting order, so ids[0] is
            // the dynamic with content 动态0 and ids[1] the one with 动态1.
            ids[i] = com.google.gson.JsonParser.parseString(body).getAsJsonObject().get("data").getAsInt();
        }
        return ids;
    }

    private static RecyclerView dynamicsTab(GoddessDataActivity page) {
        ((com.google.android.material.tabs.TabLayout) page.findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitFor(() -> true);
        return page.findViewById(R.id.item_goddess_data_viewpager2_rv);
    }

    @Test
    public void herDynamicsShowInFullOnlyOnceUnlocked() throws Exception {
        herAndHim();
        herDynamics();
        GoddessDataActivity page = openPage(her);
        RecyclerView list = dynamicsTab(page);
        settle(500);
        // Without membership or an unlock, the dynamics tab is masked and its list gets no adapter
        // at all.
        assertEquals(View.VISIBLE, page.findViewById(R.id.item_goddess_data_viewpager2_rl_zhedang).getVisibility());
        assertNull(list.getAdapter());

        him.type = 1; // a member sees the newest one
        use(him);
        GoddessDataActivity member = openPage(her);
        RecyclerView memberList = dynamicsTab(member);
        waitFor(() -> memberList.getAdapter() != null);
        // A member sees only one item, and a second mask, the one with viewpager3 in its id, stays
        // visible.
        assertEquals(1, memberList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, member.findViewById(R.id.item_goddess_data_viewpager3_rl_zhedang).getVisibility());

        unlocked(him, her);
        GoddessDataActivity open = openPage(her);
        RecyclerView all = dynamicsTab(open);
        waitFor(() -> all.getAdapter() != null);
        // After the gift both dynamics show with the newest first, so row 0 is 动态1.
        assertEquals(2, all.getAdapter().getItemCount());
        assertEquals("动态1", ((TextView) row(all, 0).findViewById(R.id.tv_keep_content)).getText().toString());
    }

    @Test
    public void reportingADynamicNamesHerAndTheDynamic() throws Exception {
        herAndHim();
        int[] ids = herDynamics();
        unlocked(him, her);
        GoddessDataActivity page = openPage(her);
        RecyclerView list = dynamicsTab(page);
        waitFor(() -> list.getAdapter() != null);
        // Row 1 is the older dynamic, which is why the report carries ids[0] as dataId, with
        // reportType 2 and her uid as reportUserId.
        row(list, 1).findViewById(R.id.img_his_gengduo).performClick();
        View menu = popup();
        // On someone else's dynamic the menu's second item is hidden, and the first item opens
        // UserReportingActivity.
        assertEquals(View.GONE, menu.findViewById(R.id.tv2).getVisibility());
        menu.findViewById(R.id.tv1).performClick();
        Intent report = nextStarted(page);
        assertEquals(UserReportingActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(Integer.parseInt(her.uid), report.getExtras().getInt("reportUserId"));
        assertEquals(2, report.getExtras().getInt("reportType"));
        assertEquals(ids[0], report.getExtras().getInt("dataId"));
    }
}
