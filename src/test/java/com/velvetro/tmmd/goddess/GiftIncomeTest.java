/*
 * Tests gift and income screens for both sides. Gifts are sent through the API by a man whose
 * coins are set on his Store.User. The goddess then opens GiftManagementActivity from the masked
 * goddess screen to accept or reject unlock requests, switch to recommended mode, bind Alipay,
 * read her income record and withdraw through CashWithdrawalActivity. Checks compare on-screen
 * text with the server's coinNum and money fields and with API responses, and the numbers agree at
 * 0.06 of income per coin.
 */
package com.velvetro.tmmd.goddess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.goddess.activity.CashWithdrawalActivity;
import com.velvetro.tmmd.ui.goddess.activity.GiftManagementActivity;
import com.velvetro.tmmd.ui.goddess.activity.MaskedGoddessActivity;
import com.velvetro.tmmd.ui.homePage.activity.UserDataExhibitionActivity;
import com.velvetro.tmmd.ui.news.chat.ChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Gifts and income: sent and received gifts, unlock requests, Alipay, records, withdrawal. */
public class GiftIncomeTest extends GoddessTest {

    /**
     * A man with a nickname and a coin balance written straight into the server record.
     */
    private Store.User giver(String name, int coins) {
        Store.User man = user(1);
        man.nickName = name;
        man.coinNum = coins; // bought elsewhere
        return man;
    }

    /**
     * Opens gift management by clicking buttonId on a new masked goddess screen: ll_goddess_liwu
     * is her entry, ll_goddess_liwu_nan the man's; settle(300) gives the first load time.
     */
    private GiftManagementActivity gifts(int buttonId) throws InterruptedException {
        MaskedGoddessActivity main = launch(MaskedGoddessActivity.class);
        main.findViewById(buttonId).performClick();
        GiftManagementActivity a = launch(GiftManagementActivity.class, nextStarted(main));
        settle(300);
        return a;
    }

    private static RecyclerView rows(GiftManagementActivity a) {
        return a.findViewById(R.id.rv_gift_list);
    }

    @Test
    public void sheAcceptsOrRejectsUnlockRequestsAndChatsWithAGiver() throws Exception {
        Store.User her = goddess("小美");
        Store.User a = giver("阿强", 10);
        Store.User b = giver("阿伟", 10);
        use(her);

        // She lets gifts unlock her profile only once she agrees.
        GiftManagementActivity mine = gifts(R.id.ll_goddess_liwu);
        // ll_gift_tongyihou puts her in the mode where a gift becomes a request she must answer,
        // so the two gifts sent next arrive as requests.
        mine.findViewById(R.id.ll_gift_tongyihou).performClick();
        waitForToast("操作成功");
        ShadowToast.reset();
        call(a, "/app/gift/sendGift", "userId", her.uid, "giftId", "1");
        call(b, "/app/gift/sendGift", "userId", her.uid, "giftId", "1");

        GiftManagementActivity list = gifts(R.id.ll_goddess_liwu);
        waitFor(() -> rows(list).getAdapter() != null);
        // Newest first: 阿伟 sent second and is row 0.
        assertEquals(2, rows(list).getAdapter().getItemCount());
        assertEquals("阿伟", ((TextView) row(rows(list), 0).findViewById(R.id.item_tv_gift_name)).getText().toString());
        assertTrue(((TextView) row(rows(list), 0).findViewById(R.id.item_tv_gift_content)).getText().toString().contains("申请解锁你的资料"));

        row(rows(list), 0).findViewById(R.id.item_tv_gift_jujue).performClick();
        waitForToast("操作成功");
        ShadowToast.reset();
        waitFor(() -> "已拒绝".contentEquals(((TextView) row(rows(list), 0).findViewById(R.id.item_tv_gift_type)).getText()));
        // Rejecting gives 阿伟 back the 10 coins gift 1 cost.
        assertEquals(10, b.coinNum); // his coins come back
        row(rows(list), 1).findViewById(R.id.item_img_gift_tongyi).performClick();
        waitForToast("操作成功");
        waitFor(() -> "已同意".contentEquals(((TextView) row(rows(list), 1).findViewById(R.id.item_tv_gift_type)).getText()));
        // Accepting 阿强's 10-coin gift credits her 0.6, that is 0.06 per coin, and the screen shows
        // it as "0.6".
        assertEquals(0.6, her.money, 1e-9);
        assertEquals("0.6", ((TextView) list.findViewById(R.id.tv_gift_ketixian)).getText().toString());
        // Only the accepted giver gets applyFlag 1, so unlocking is decided per giver.
        assertTrue(call(a, "/app/beauty/beautyDetails", "userId", her.uid).contains("\"applyFlag\":1"));
        assertTrue(call(b, "/app/beauty/beautyDetails", "userId", her.uid).contains("\"applyFlag\":0"));

        // With "recommended" a gift unlocks at once; she can chat with the giver and open his profile.
        list.findViewById(R.id.ll_gift_tuijian).performClick();
        waitForToast("操作成功");
        b.coinNum = 10;
        call(b, "/app/gift/sendGift", "userId", her.uid, "giftId", "1");
        GiftManagementActivity again = gifts(R.id.ll_goddess_liwu);
        // Three rows: the two answered requests and the new gift at the top.
        waitFor(() -> rows(again).getAdapter() != null && rows(again).getAdapter().getItemCount() == 3);
        View newest = row(rows(again), 0);
        assertEquals(View.VISIBLE, newest.findViewById(R.id.item_img_gift_siliao).getVisibility());
        newest.findViewById(R.id.item_img_gift_siliao).performClick();
        Intent chat = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        newest.findViewById(R.id.item_img_gift_head).performClick();
        Intent profile = nextStarted(again);
        assertEquals(UserDataExhibitionActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent carries the giver's uid as the int extra "id".
        assertEquals(Integer.parseInt(b.uid), profile.getExtras().getInt("id"));
    }

    @Test
    public void aManSeesTheGiftsHeSent() throws Exception {
        Store.User her = goddess("小美");
        Store.User him = giver("阿强", 50);
        call(him, "/app/gift/sendGift", "userId", her.uid, "giftId", "2");
        use(him);
        GiftManagementActivity list = gifts(R.id.ll_goddess_liwu_nan);
        waitFor(() -> rows(list).getAdapter() != null);
        // For a man rl_gift_nv is hidden and each row shows the recipient's name and the coins
        // spent, 50 for gift 2.
        assertEquals(View.GONE, list.findViewById(R.id.rl_gift_nv).getVisibility());
        View sent = row(rows(list), 0);
        assertEquals("小美", ((TextView) sent.findViewById(R.id.item_tv_gift_name_nan)).getText().toString());
        assertEquals("9", ((TextView) sent.findViewById(R.id.item_tv_gift_num_nan)).getText().toString());
        assertEquals("- 50", ((TextView) sent.findViewById(R.id.item_tv_gift_bi)).getText().toString());
    }

    @Test
    public void sheBindsAlipaySeesHerIncomeAndWithdrawsInTens() throws Exception {
        Store.User her = goddess("小美");
        Store.User him = giver("阿强", 600);
        // Two gift-4 sends at 300 coins each use all of his 600; at 0.06 per coin she earns 18 per
        // gift, 36.0 in total.
        call(him, "/app/gift/sendGift", "userId", her.uid, "giftId", "4");
        call(him, "/app/gift/sendGift", "userId", her.uid, "giftId", "4");
        use(her);
        GiftManagementActivity list = gifts(R.id.ll_goddess_liwu);
        TextView balance = list.findViewById(R.id.tv_gift_ketixian);
        waitFor(() -> "36.0".contentEquals(balance.getText()));

        list.findViewById(R.id.img_gift_tixian).performClick();
        // Withdrawing is refused until an account is bound.
        waitForToast("请先绑定支付宝账号");
        ShadowToast.reset();

        list.findViewById(R.id.tv_gift_bangdingzhanghao).performClick();
        View bind = popup();
        assertEquals("绑定支付宝账号", ((TextView) bind.findViewById(R.id.tv_title)).getText().toString());
        type(bind.findViewById(R.id.ed_zhanghao), "13812345678");
        type(bind.findViewById(R.id.ed_xingming), "王小美");
        bind.findViewById(R.id.bt_popupwindow_flowing).performClick();
        waitForToast("操作成功");
        TextView account = list.findViewById(R.id.tv_gift_zhanghao);
        // The bound account is shown masked, keeping the first 3 and last 4 digits of 13812345678.
        waitFor(() -> "138****5678".contentEquals(account.getText()));

        // The income record.
        list.findViewById(R.id.btn_toolbar_right).performClick();
        // The income record opens in a popup with one row per gift, each worth 300 coins.
        waitPopup();
        RecyclerView records = popup().findViewById(R.id.rv_popupwindow_gift);
        assertEquals(2, records.getAdapter().getItemCount());
        assertEquals("价值300浪花币", ((TextView) row(records, 0).findViewById(R.id.tv_gift_popup_1)).getText().toString());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        list.findViewById(R.id.img_gift_tixian).performClick();
        Intent open = nextStarted(list);
        assertEquals(CashWithdrawalActivity.class.getName(), open.getComponent().getClassName());
        CashWithdrawalActivity cash = launch(CashWithdrawalActivity.class, open);
        assertEquals("13812345678(王小美)", ((TextView) cash.findViewById(R.id.tv_cash_zhanghao)).getText().toString());
        View input = cash.findViewById(R.id.ed_cash_shuru);
        // Each pair is an input and the toast it must produce: empty and 5 fail the amount check,
        // 5000 hits the single-withdrawal cap message, 15 and 12.5 are not multiples of 10, and 40
        // is a multiple of 10 but above the 36 balance.
        String[][] refusals = {
                {"", "请输入正确提现金额"},
                {"5", "请输入正确提现金额"},
                {"5000", "单笔最多提现5000元"},
                {"15", "提现金额只能为10的倍数"},
                {"12.5", "提现金额只能为10的倍数"},
                {"40", "可提现金额不足"},
        };
        for (String[] r : refusals) {
            type(input, r[0]);
            waitFor(() -> true);
            cash.findViewById(R.id.bt_cash_tixian).performClick();
            waitForToast(r[1]);
            ShadowToast.reset();
        }
        // The all button fills in the whole balance, shown as "36" without a decimal.
        cash.findViewById(R.id.tv_cash_tixian).performClick(); // 全部
        assertEquals("36", ((TextView) input).getText().toString());
        // 30 passes every rule, a multiple of 10 and within 36, so 6.0 stays on the server and the
        // still-open list screen updates to match.
        type(input, "30");
        waitFor(() -> true);
        cash.findViewById(R.id.bt_cash_tixian).performClick();
        waitFor(() -> cash.findViewById(R.id.ll_cash_tijiao).getVisibility() == View.VISIBLE);
        assertEquals(6.0, her.money, 1e-9);
        waitFor(() -> "6.0".contentEquals(((TextView) list.findViewById(R.id.tv_gift_ketixian)).getText()));
    }
}
