/*
 * Drives the user profile screen against the test server. Each test signs a user in and opens
 * another user's profile through open(). It then clicks the profile's buttons and checks the
 * dialogs, toasts, started screens and the server's user objects. Changes to those objects
 * (height, coins, type) are made before the click that depends on them, so the next server answer
 * reflects them.
 */
package com.velvetro.tmmd.home;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.home.activity.UserReportActivity;
import com.velvetro.tmmd.ui.login.activity.MaleThreshold1Activity;
import com.velvetro.tmmd.ui.news.chat.ChatActivity;
import com.velvetro.tmmd.widget.GiftDialog;
import com.velvetro.tmmd.ui.track.activity.TrackVideoPlayActivity;
import com.velvetro.tmmd.ui.mycenter.activity.CoinRechargeActivity;
import com.velvetro.tmmd.util.ReturnUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UserDetailTest extends HomeTest {

    /**
     * Starts the profile with the user's uid under the "arg_tag" extra. It returns only once the
     * nickname view has text, so callers read a loaded profile rather than racing the request.
     */
    private UserDetailActivity open(Store.User u) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("arg_tag", u.uid);
        UserDetailActivity a = launch(UserDetailActivity.class, intent);
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_nickname)).getText().length() > 0);
        return a;
    }

    private Store.User her() {
        Store.User her = other("13900000001", 2, "小美", "上海", "1998-05-01");
        // Set after creation and before the profile opens; the content line must later contain
        // "165cm | 上海", the height joined to her city.
        her.height = "165cm";
        return her;
    }

    @Test
    public void profileShowsHerDataAndVideoAndFollowsAndUnfollows() {
        Store.User me = me(1, 2);
        Store.User her = her();
        // A video verification flag plus a file URL on the test server make the play button
        // visible, and clicking it must start TrackVideoPlayActivity.
        her.videoAuth = 1;
        her.authUrl = server.url() + "/files/auth.mp4";
        UserDetailActivity a = open(her);
        assertEquals("小美", ((TextView) a.findViewById(R.id.tv_nickname)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.content)).getText().toString().contains("165cm | 上海"));
        assertEquals("手机号", ((TextView) a.findViewById(R.id.tv_bt_1)).getText().toString());

        // her verification video: a non-member may watch a few a day (the stand-in counts them)
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.bf).getVisibility());
        a.findViewById(R.id.bf).performClick();
        waitFor(() -> nextStartedIs(a, TrackVideoPlayActivity.class));

        // One button toggles following: the first click adds her uid to my follows on the server
        // and the second removes it, each awaited with waitFor.
        a.findViewById(R.id.img_gz).performClick();
        waitFor(() -> me.follows.contains(her.uid));
        a.findViewById(R.id.img_gz).performClick();
        waitFor(() -> !me.follows.contains(her.uid));
    }

    @Test
    public void sayHelloCountsDownAndAnUnpaidManIsSentToTheFee() {
        me(1, 2);
        Store.User her = her();
        UserDetailActivity a = open(her);
        // The greeting button answers with a message counting today's remaining greetings, here 9
        // after this one.
        a.findViewById(R.id.img_bt_3).performClick();
        waitFor(() -> message().contains("今日剩余9次"));

        // With my type set to 3, the same button no longer greets but starts
        // MaleThreshold1Activity, checked straight after the click.
        setMyType(3);
        a.findViewById(R.id.img_bt_3).performClick();
        assertStarted(a, MaleThreshold1Activity.class);
    }

    @Test
    public void chatWithHerAsksForAGiftPaidInCoins() {
        Store.User me = me(1, 1);
        Store.User her = her();
        UserDetailActivity a = open(her);
        // The chat button first asks for a gift; once that prompt is confirmed and the main looper
        // is idle, the GiftDialog is read from the fragment manager.
        a.findViewById(R.id.img_bt_2).performClick();
        waitFor(() -> message().contains("送个礼物"));
        submit(dialog());
        shadowIdle();
        GiftDialog gifts = (GiftDialog) a.getSupportFragmentManager().findFragmentByTag("");
        ViewPager pager = gifts.getView().findViewById(R.id.vp_gift);
        // no coins: the first gift (玫瑰, 10 coins) leads to the pay prompt
        RecyclerView grid = pager.findViewById(R.id.recyclerView);
        row(grid, 0).performClick();
        gifts.getView().findViewById(R.id.tv_give).performClick();
        shadowIdle();
        assertTrue(message().contains("金币不足"));
        // The refused gift leaves the balance at 0.
        assertEquals(0, me.coinNum);
        submit(dialog());
        // the recharge page: coins bought (set here, no payment runs) show once it loads the balance
        me.coinNum = 100;
        // Confirming the pay prompt starts CoinRechargeActivity; the balance is set before it
        // launches, so the figure it loads reads "100".
        CoinRechargeActivity recharge = follow(a, CoinRechargeActivity.class);
        waitFor(() -> "100".equals(ReturnUtil.getCoinNumber(recharge)));
        recharge.finish();

        // Second attempt with 100 coins: the same first gift now goes through.
        a.findViewById(R.id.img_bt_2).performClick();
        waitFor(() -> message().contains("送个礼物"));
        submit(dialog());
        shadowIdle();
        GiftDialog again = (GiftDialog) a.getSupportFragmentManager().findFragmentByTag("");
        row(again.getView().findViewById(R.id.recyclerView), 0).performClick();
        again.getView().findViewById(R.id.tv_give).performClick();
        // The first gift costs 10, so 100 - 10 = 90 remains; a success toast and the chat screen
        // follow.
        waitFor(() -> me.coinNum == 90);
        waitForToast("赠送成功");
        assertStarted(a, ChatActivity.class);
    }

    @Test
    public void herPhoneCostsAMember38CoinsAndIsGatedForOthers() {
        Store.User me = me(1, 2);
        Store.User her = her();
        UserDetailActivity a = open(her);
        // Without member type, the phone button only explains that members may use it; the dialog
        // is dismissed, not confirmed.
        a.findViewById(R.id.img_bt_1).performClick();
        assertTrue(message().contains("只有正式会员"));
        dialog().dismiss();

        // Both the server's user object and setMyType switch to type 1, so the next click is
        // handled as a member's.
        me.type = 1;
        setMyType(1);
        a.findViewById(R.id.img_bt_1).performClick();
        assertTrue(message().contains("38 枚金币"));
        // Confirming with 0 coins ends in the recharge toast and reveals no number.
        submit(dialog());
        waitForToast("金币不足，请先充值");

        me.coinNum = 50;
        a.findViewById(R.id.img_bt_1).performClick();
        submit(dialog());
        waitFor(() -> message().equals("她的手机号"));
        assertEquals(her.account, ((TextView) dialog().findViewById(R.id.et_content)).getText().toString());
        // With 50 coins, the confirm shows her account in a dialog and leaves 50 - 38 = 12 coins.
        assertEquals(12, me.coinNum);
    }

    @Test
    public void blockUnblockAndReport() {
        Store.User me = me(2, 2);
        Store.User him = other("13900000002", 1, "阿强", "北京", "1990-01-01");
        UserDetailActivity a = open(him);
        // tv_save opens a popup menu; 拉黑 blocks him after the dialog is confirmed, and the same
        // menu then offers 取消拉黑 to undo it. Each step is checked on my black list on the server.
        a.findViewById(R.id.tv_save).performClick();
        clickText(popup(), "拉黑");
        submit(dialog());
        waitFor(() -> me.blacks.contains(him.uid));
        a.findViewById(R.id.tv_save).performClick();
        clickText(popup(), "取消拉黑");
        submit(dialog());
        waitFor(() -> !me.blacks.contains(him.uid));

        a.findViewById(R.id.tv_save).performClick();
        clickText(popup(), "举报");
        UserReportActivity report = follow(a, UserReportActivity.class);
        // Submitting before picking a reason is refused with a toast. The reasons fill the radio
        // group asynchronously, so the test waits for them before picking the first.
        report.findViewById(R.id.tv_report_submit).performClick();
        waitForToast("请选择举报原因");
        waitFor(() -> ((android.widget.RadioGroup) report.findViewById(R.id.rg_report_reason)).getChildCount() > 0);
        ((android.widget.RadioGroup) report.findViewById(R.id.rg_report_reason)).getChildAt(0).performClick();
        report.findViewById(R.id.tv_report_submit).performClick();
        // A report with a reason finishes the page and shows a success toast.
        waitFor(report::isFinishing);
        waitForToast("举报成功");
    }


}
