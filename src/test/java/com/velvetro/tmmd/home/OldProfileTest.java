/*
 * Tests UserDetailsActivity. It checks the profile's details, following her, and a rating that is
 * refused when empty and accepted only once. It also covers unlocking her phone with a free chance
 * or with coins, and reporting her from the title bar. Each profile is opened with the user's id
 * under "arg_tag", and the test waits for the nickname before checking anything. Popups are read
 * through the latest popup window, so each new popup is awaited until it differs from the last
 * one.
 */
package com.velvetro.tmmd.home;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.home.activity.UserDetailsActivity;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import per.goweii.actionbarex.common.ActionBarCommon;

/** The older profile, UserDetailsActivity with its details tab (opened from invitations, trips, ratings). */
public class OldProfileTest extends HomeTest {

    private Store.User her() {
        // A woman with a height and a signature, so the profile has these fields to show.
        Store.User her = other("13900000001", 2, "小美", "上海", "1998-05-01");
        her.height = "165";
        her.autograph = "爱旅行";
        return her;
    }

    private UserDetailsActivity open(Store.User u) {
        UserDetailsActivity a = launch(UserDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("arg_tag", u.uid));
        waitFor(() -> text(a, R.id.tv_nickname).length() > 0);
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }


    @Test
    public void detailsFollowAndRatingsGivenOnce() {
        Store.User me = me(1, 1);
        Store.User her = her();
        UserDetailsActivity a = open(her);
        assertEquals("小美", text(a, R.id.tv_nickname));
        // City and height with "CM" come first, for example "上海 | 165CM".
        assertTrue(text(a, R.id.tv_job).startsWith("上海 | 165CM"));
        waitFor(() -> "爱旅行".equals(text(a, R.id.ed_data_qianming)));

        tap(a, R.id.tv_attention);
        waitFor(() -> me.follows.contains(her.uid));
        waitFor(() -> "已关注".equals(text(a, R.id.tv_attention)));

        // The first popup shows a count of 0. With only ll_pingjia1 clicked, the submit is refused
        // with a toast.
        tap(a, R.id.rl_estimate);
        waitFor(() -> popup() != null && popup().findViewById(R.id.tv_limao) != null);
        View rating = popup();
        assertEquals("0", ((TextView) rating.findViewById(R.id.tv_limao)).getText().toString());
        rating.findViewById(R.id.ll_pingjia1).performClick();
        rating.findViewById(R.id.btnCance_pingjia).performClick();
        waitForToast("至少选择一项评价");
        tap(a, R.id.rl_estimate);
        // Each tap opens a new popup window, so the test waits until the latest one is no longer
        // the old one.
        waitFor(() -> popup() != rating);
        View again = popup();
        again.findViewById(R.id.ll_pingjia1).performClick();
        // Adding tv_tanchulimao lets the submit through, and the count then reads 1.
        again.findViewById(R.id.tv_tanchulimao).performClick();
        again.findViewById(R.id.btnCance_pingjia).performClick();
        waitForToast("评价成功");

        tap(a, R.id.rl_estimate);
        waitFor(() -> popup() != again);
        assertEquals("1", ((TextView) popup().findViewById(R.id.tv_limao)).getText().toString());
        popup().findViewById(R.id.ll_pingjia1).performClick();
        // A second rating of the same user is refused.
        waitForToast("你已评价过此人");
    }

    @Test
    public void herPhoneUnlocksWithAFreeChanceOrCoins() {
        Store.User me = me(1, 1);
        Store.User her = her();
        UserDetailsActivity a = open(her);
        // A member (type 1) is offered a free chance, and the popup mentions 3. Using it fills in
        // her account, and the next tap copies it instead of asking again.
        tap(a, R.id.rl_phone);
        View chance = popup();
        assertTrue(((TextView) chance.findViewById(R.id.tv_chakanziliao_jihui)).getText().toString().contains("3次"));
        chance.findViewById(R.id.tv_chakanziliao_shiyong).performClick();
        waitFor(() -> her.account.equals(text(a, R.id.ed_data_qq_s)));
        tap(a, R.id.rl_phone);
        waitForToast("复制成功");

        // a man who paid the fee but is no member pays 120 coins, which he lacks
        me.type = 2;
        setMyType(2);
        Store.User other = other("13900000002", 2, "小丽", "上海", "1999-01-01");
        UserDetailsActivity b = open(other);
        tap(b, R.id.rl_phone);
        popup().findViewById(R.id.popup_zhifu_jiesuo).performClick();
        waitFor(() -> popup().findViewById(R.id.tv_yemain_zhifu) != null);
        // The payment popup shows a balance of 0, so paying fails with the toast and no coins are
        // taken.
        assertEquals("可用余额0", ((TextView) popup().findViewById(R.id.tv_yemain_yue)).getText().toString());
        popup().findViewById(R.id.tv_yemain_zhifu).performClick();
        waitForToast("浪花币不足，请先充值");
        assertEquals(0, me.coinNum);
    }

    @Test
    public void reportFromTheTitleBar() {
        me(2, 2);
        Store.User him = other("13900000002", 1, "阿强", "北京", "1990-01-01");
        UserDetailsActivity a = open(him);
        ActionBarCommon bar = a.findViewById(R.id.titleBar);
        // The popup's tv1 starts UserReportingActivity with the user's id as an int and reportType
        // 4.
        rightIcon(bar).performClick();
        popup().findViewById(R.id.tv1).performClick();
        Intent report = nextStarted(a);
        assertEquals(UserReportingActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(Integer.parseInt(him.uid), report.getIntExtra("reportUserId", 0));
        assertEquals(4, report.getIntExtra("reportType", 0));
    }

    /**
     * Returns the first ImageView, depth first, that is not the left icon and has a click
     * listener.
     */
    private static View rightIcon(ActionBarCommon bar) {
        java.util.List<View> icons = new java.util.ArrayList<>();
        collectIcons(bar, icons);
        for (View v : icons) {
            if (v != bar.getLeftIconView() && v.hasOnClickListeners()) {
                return v;
            }
        }
        throw new AssertionError("no right icon");
    }

    /**
     * Walks the bar depth first and collects every ImageView; the search only goes inside
     * ViewGroups.
     */
    private static void collectIcons(View v, java.util.List<View> into) {
        if (v instanceof ImageView) {
            into.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectIcons(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }
}
