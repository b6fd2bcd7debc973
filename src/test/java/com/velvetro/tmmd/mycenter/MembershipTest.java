/*
 * Checks the membership screens: the VIP center opened from the mine tab or from the search gate,
 * the membership center with its tiers, and the threshold stop in front of the mine tab. Plans,
 * prices and the user's name load from the test server, so each screen is waited on until its
 * lists fill. Each pay attempt adds an order to the server's my-center list and ends unpaid. The
 * tests then check that type, due time and the member gate are unchanged.
 */
package com.velvetro.tmmd.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.home.activity.HomeChooseWomanActivity;
import com.velvetro.tmmd.ui.login.activity.MaleThreshold1Activity;
import com.velvetro.tmmd.ui.mycenter.activity.MembershipCenterActivity;
import com.velvetro.tmmd.ui.mycenter.activity.QuestionFeedbackActivity;
import com.velvetro.tmmd.ui.mycenter.activity.VipCenterActivity;
import com.velvetro.tmmd.util.ReturnUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Membership: my status, the plans, paying (never completes), and the gates that stay closed. */
public class MembershipTest extends MineAccountBase {

    /**
     * Opens the VIP center from the ll_hy row and waits for five plan pages and a non-empty name,
     * both of which come from the server.
     */
    private VipCenterActivity vipCenter(MainActivity main) {
        click(main, R.id.ll_hy);
        VipCenterActivity vip = follow(main, VipCenterActivity.class);
        ViewPager2 plans = vip.findViewById(R.id.viewPager);
        waitFor(() -> plans.getAdapter().getItemCount() == 5 && !text(vip, R.id.tv_name).isEmpty());
        return vip;
    }

    @Test
    public void manSeesHisStatusAndThePlans() {
        Store.User me = man("13600000001");
        VipCenterActivity vip = vipCenter(mineTab());

        assertEquals(me.nickName, text(vip, R.id.tv_name));
        assertEquals("有效期：暂无开通", text(vip, R.id.tv_time));
        assertEquals("开通会员", text(vip, R.id.tv_vip));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ll3).getVisibility());
        ViewPager2 plans = vip.findViewById(R.id.viewPager);
        // The pager opens on page 1, not 0.
        assertEquals(1, plans.getCurrentItem());
        // ViewPager2 holds its pages in a RecyclerView as child 0, which row searches for plan
        // texts.
        RecyclerView pages = (RecyclerView) plans.getChildAt(0);
        assertNotNull(row(pages, "白银VIP"));
        assertNotNull(row(pages, "赠送100金币"));

        // Another plan: the pay dialog asks its price.
        plans.setCurrentItem(3, false);
        // Idling the looper lets the page change apply before the tap, so the dialog prices page 3
        // at ¥298.
        shadowOf(Looper.getMainLooper()).idle();
        click(vip, R.id.tv_vip);
        assertEquals("¥298", text(dialog().findViewById(android.R.id.content), R.id.tv_price));
        // The close button dismisses the pay dialog, leaving none open.
        click(dialog().findViewById(R.id.close));
        assertNull(dialog());

        click(vip.findViewById(R.id.tv_save));
        assertEquals(QuestionFeedbackActivity.class.getName(), nextStarted(vip).getComponent().getClassName());
    }

    @Test
    public void memberGateSendsHimToVipWherePayingEndsUnpaidAndTheGateStaysClosed() {
        Store.User me = man("13600000002");
        MainActivity main = launch(MainActivity.class);
        // The filter button is found only once the home content is in place, so the test waits for
        // it.
        waitFor(() -> main.findViewById(R.id.iv_sifting) != null);
        click(main, R.id.iv_sifting);
        HomeChooseWomanActivity search = follow(main, HomeChooseWomanActivity.class);
        click(search, R.id.tv_save);
        Dialog gate = dialog();
        assertEquals("搜索功能仅提供给平台会员使用", text(gate.findViewById(android.R.id.content), R.id.content));
        // Confirming the gate's dialog opens the VIP center from the search screen.
        click(gate.findViewById(R.id.submit));
        VipCenterActivity vip = follow(search, VipCenterActivity.class);
        waitFor(() -> ((ViewPager2) vip.findViewById(R.id.viewPager)).getAdapter().getItemCount() == 5);

        click(vip, R.id.tv_vip);
        Dialog pay = dialog();
        // Unmoved, the pager is on page 1: ¥88, recorded below as item 202.
        assertEquals("¥88", text(pay.findViewById(android.R.id.content), R.id.tv_price));
        click(pay.findViewById(R.id.tv_pay));
        waitForToast("取消支付");
        click(vip, R.id.tv_vip);
        click(dialog().findViewById(R.id.rb_wechat));
        click(dialog().findViewById(R.id.tv_pay));
        waitForToast("手机中没有安装微信客户端!");

        // Two orders, one per attempt, are both unpaid. The type stays 2 and dueTime stays empty,
        // both in the store and locally.
        assertEquals(2, server.myCenter().orders.size());
        assertEquals(202, server.myCenter().orders.get(0).get("item"));
        assertEquals("unpaid", server.myCenter().orders.get(0).get("status"));
        assertEquals("unpaid", server.myCenter().orders.get(1).get("status"));
        assertEquals(2, me.type);
        assertEquals("", me.dueTime);
        assertEquals(2, ReturnUtil.getType(vip));
        // With the VIP center finished, a second search tap shows the same gate, so nothing was
        // unlocked.
        vip.finish();

        click(search, R.id.tv_save);
        assertEquals("搜索功能仅提供给平台会员使用", text(dialog().findViewById(android.R.id.content), R.id.content));
    }

    @Test
    public void unpaidManIsStoppedBeforeTheMineTab() {
        signedIn("13600000003", 1);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll5);
        // An unpaid man's tap on the mine tab starts the fee screen instead, and me(main) returns
        // null.
        assertEquals(MaleThreshold1Activity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertNull(me(main));
    }

    @Test
    public void membershipCenterListsTiersAndPayingEndsUnpaid() throws Exception {
        Store.User me = signedIn("13600000004", 1);
        MembershipCenterActivity center = launch(MembershipCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MembershipCenterActivity.class));
        RecyclerView tiers = center.findViewById(R.id.rv_wallet_recharge);
        // The tiers and the user's name come from the server, so both are waited for.
        waitFor(() -> tiers.getAdapter() != null && tiers.getAdapter().getItemCount() == 4
                && me.nickName.equals(text(center, R.id.tv_invitation_name)));
        assertEquals("你还没有成为会员", text(center, R.id.tv_invitation_time));

        click(center, R.id.bt_wallet_recharge);
        // With no tier chosen, the tap is refused by a toast.
        assertEquals("请选择充值额", toast());

        click(row(tiers, "3个月"));
        // Picking the 3-month tier shows its amount, 168元.
        assertEquals("168元", text(center, R.id.tv_ship_jine));
        // settle(1100) comes before each tap of the recharge button. This screen's Alipay cancel
        // toast reads "您取消了支付", not the "取消支付" seen on the other screens.
        settle(1100);
        click(center, R.id.bt_wallet_recharge);
        waitForToast("您取消了支付");

        click(center, R.id.rl_wallet_weixin);
        settle(1100);
        click(center, R.id.bt_wallet_recharge);
        waitForToast("手机中没有安装微信客户端!");

        // One order per attempt: the first has payType 2 (Alipay), the second payType 1 (WeChat)
        // with item 102. Type 3 and an empty dueTime show that neither order made him a member.
        assertEquals(2, server.myCenter().orders.size());
        assertEquals(2, server.myCenter().orders.get(0).get("payType"));
        assertEquals(1, server.myCenter().orders.get(1).get("payType"));
        assertEquals(102, server.myCenter().orders.get(1).get("item"));
        assertEquals(3, me.type);
        assertEquals("", me.dueTime);
    }
}
