package com.velvetro.tmmd.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.home.activity.UserDetailsActivity;
import com.velvetro.tmmd.ui.mycenter.activity.FaceActivity;
import com.velvetro.tmmd.ui.mycenter.activity.FeiHistoricalEvaluationActivity;
import com.velvetro.tmmd.ui.mycenter.activity.HistoricalEvaluationActivity;
import com.velvetro.tmmd.ui.mycenter.activity.MembershipCenterActivity;
import com.velvetro.tmmd.ui.mycenter.fragment.MyCenterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** How others rated me, my historical visitors, and copying my invitation code. */
public class MineEvaluationsTest extends MineTabBase {

    @Test
    public void centreShowsHowOthersRatedMe() throws Exception {
        Store.User me = signedIn("13800009001", 2);
        // The ratings give "礼貌" twice and "有趣" once, so the popup should show 2, 1 and 0.
        post(other("13800009002", 1), "/app/user/evaluate", "userId", me.uid, "details", "礼貌,有趣");
        post(other("13800009003", 1), "/app/user/evaluate", "userId", me.uid, "details", "礼貌");
        MyCenterFragment centre = openCentre(me);
        centre.getView().findViewById(R.id.rl_my_center_pingjia).performClick();
        waitFor(() -> popupHas(R.id.tv_limao));
        View rated = popup();
        assertEquals("我的评价", text(rated, R.id.tv_title));
        assertEquals("2", text(rated, R.id.tv_limao));
        assertEquals("1", text(rated, R.id.tv_youqu));
        assertEquals("0", text(rated, R.id.tv_bulimao));
        assertEquals("友好", text(rated, R.id.tv_s_limao)); // a woman's labels
    }

    /**
     * popup() throws an AssertionError when no popup is showing. Catching it lets waitFor keep
     * polling until the popup appears.
     */
    private static boolean popupHas(int id) {
        try {
            return popup().findViewById(id) != null;
        } catch (AssertionError e) {
            return false;
        }
    }

    @Test
    public void copyMyInvitationCodeOnceIHaveOne() {
        // Unverified, her code field shows only its hint, and copying gives a toast instead.
        Store.User me = signedIn("13800009004", 2, 3); // not verified: no code yet
        MyCenterFragment centre = openCentre(me);
        TextView code = centre.getView().findViewById(R.id.tv_my_center_yaoqingma);
        assertEquals("完成真实认证可获得邀请码", code.getHint().toString());
        centre.getView().findViewById(R.id.tv_my_fuzhi).performClick();
        assertEquals("还没有邀请码哦", toast());

        Store.User verified = signedIn("13800009005", 2, 2);
        MyCenterFragment hers = openCentre(verified);
        TextView herCode = hers.getView().findViewById(R.id.tv_my_center_yaoqingma);
        // A verified user's code is "TM" plus her uid, and copying puts exactly that on the
        // clipboard.
        assertEquals("TM" + verified.uid, herCode.getText().toString());
        hers.getView().findViewById(R.id.tv_my_fuzhi).performClick();
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TM" + verified.uid, clipboard.getText().toString());
    }

    @Test
    public void aMemberSeesAllHisHistoricalVisitors() {
        Store.User me = signedIn("13800009006", 1, 1); // a member
        long t = System.currentTimeMillis();
        Store.User man = other("13800009007", 1);
        Store.User woman = other("13800009008", 2);
        woman.nickName = "小美";
        me.visitors.put(man.uid, t);
        // The woman's visit is later (t + 1), so she is at row 0. That puts newest visits first.
        me.visitors.put(woman.uid, t + 1);
        HistoricalEvaluationActivity visitors = launch(HistoricalEvaluationActivity.class);
        RecyclerView list = visitors.findViewById(R.id.rv_black_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(list.isShown());
        assertEquals("小美", text(row(list, 0), R.id.tv_group_member_name));
        row(list, 1).performClick();
        // Row 1 is the man, the same sex as me, so opening his profile is refused with a toast.
        assertEquals("同性之间不能查看详情哦", toast());
        row(list, 0).performClick();
        assertEquals(UserDetailsActivity.class.getName(), started(visitors));
    }

    @Test
    public void backOnMyVisitorsLoadMoreBringsPageTwo() {
        Store.User me = signedIn("13800009013", 1, 1); // a member
        long t = System.currentTimeMillis();
        for (int i = 0; i < 15; i++) {
            // Fifteen women, numbered 13800009300 to 13800009314, span a first page of 10 and a
            // second page of 5.
            me.visitors.put(other(String.format("138000093%02d", i), 2).uid, t + i);
        }
        // The screen is only created here, so its first page loads without the start and resume
        // steps.
        ActivityController<HistoricalEvaluationActivity> screen = Robolectric.buildActivity(HistoricalEvaluationActivity.class).create();
        RecyclerView list = screen.get().findViewById(R.id.rv_black_list);
        SmartRefreshLayout more = screen.get().findViewById(R.id.refreshLayout_information_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        RecyclerView.Adapter<?> opened = list.getAdapter();
        screen.start().postCreate(null).resume().visible(); // shown: page 1 again
        // Being shown reloads page 1, seen as a new adapter instance that again holds 10 rows.
        waitFor(() -> list.getAdapter() != opened && list.getAdapter().getItemCount() == 10);
        more.autoLoadMore();
        // Load more adds the remaining 5, and the layout returns to its idle state.
        waitFor(() -> list.getAdapter().getItemCount() == 15 && more.getState() == RefreshState.None);
        RecyclerView.Adapter<?> shown = list.getAdapter();
        screen.pause().resume(); // back from another screen: page 1 again
        // Pause and resume reset the list to page 1. The next load more must fetch page two again,
        // not page three.
        waitFor(() -> list.getAdapter() != shown && list.getAdapter().getItemCount() == 10);
        more.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 15);
    }

    @Test
    public void othersSeeATeaserAndAreAskedToPayOrVerify() {
        Store.User me = signedIn("13800009009", 1, 2); // threshold paid, not a member
        long t = System.currentTimeMillis();
        for (int i = 0; i < 4; i++) {
            Store.User v = other("1380000910" + i, 2);
            // Only the first of the four visitors has type 2. The teaser text counts that one as
            // "still good".
            v.type = i == 0 ? 2 : 3; // one verified
            me.visitors.put(v.uid, t + i);
        }
        HistoricalEvaluationActivity visitors = launch(HistoricalEvaluationActivity.class);
        waitFor(() -> visitors.findViewById(R.id.rl_is).getVisibility() == View.VISIBLE);
        assertEquals("过去有4个人看过你其中有1个人还不错哦~", text(visitors, R.id.tv_fei_ads));
        assertEquals(3, ((RecyclerView) visitors.findViewById(R.id.rv_fei)).getAdapter().getItemCount());
        assertFalse(visitors.findViewById(R.id.rv_black_list).isShown());
        // A man who paid the threshold but is not a member is offered membership, and the button
        // starts MembershipCenterActivity.
        assertEquals("成为会员", text(visitors, R.id.bt_wallet_recharge));
        visitors.findViewById(R.id.bt_wallet_recharge).performClick();
        assertEquals(MembershipCenterActivity.class.getName(), started(visitors));

        Store.User her = signedIn("13800009010", 2, 3); // not verified
        her.visitors.put(other("13800009011", 1).uid, t);
        HistoricalEvaluationActivity hers = launch(HistoricalEvaluationActivity.class);
        waitFor(() -> hers.findViewById(R.id.rl_is).getVisibility() == View.VISIBLE);
        // An unverified woman is offered verification instead. After the popup is confirmed,
        // FaceActivity opens and shows its failure tip.
        assertEquals("成为认证用户", text(hers, R.id.bt_wallet_recharge));
        hers.findViewById(R.id.bt_wallet_recharge).performClick();
        popup().findViewById(R.id.tv_chakanziliao_shiyong).performClick();
        FaceActivity face = follow(hers, FaceActivity.class);
        assertEquals("人脸识别授权失败，暂时无法进行真人认证", text(face, R.id.tv_face_tip));
    }

    @Test
    public void feiTeaserPicksFromTheHomeFeed() {
        signedIn("13800009012", 1, 2);
        for (int i = 0; i < 5; i++) {
            other("1380000920" + i, 2);
        }
        FeiHistoricalEvaluationActivity teaser = launch(FeiHistoricalEvaluationActivity.class);
        RecyclerView faces = teaser.findViewById(R.id.rv_fei);
        waitFor(() -> faces.getAdapter() != null);
        // The teaser picks between one and four of the five home-feed women, and both numbers in
        // its text equal how many it shows.
        int shown = faces.getAdapter().getItemCount();
        assertTrue(String.valueOf(shown), shown > 0 && shown <= 4);
        assertEquals("过去有" + shown + "个人来看过你其中有" + shown + "个妹子还不错哦~", text(teaser, R.id.tv_fei_ads));
        assertEquals("会员用户可以查看历史访客", text(teaser, R.id.tv_fei_is));
    }
}
