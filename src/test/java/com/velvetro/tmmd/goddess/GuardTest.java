/*
 * Exercises guarding from both sides. Men apply from the first row of the goddess list, the
 * goddess answers in ApplyListActivity, and the pair is then checked on the list, in
 * MyGuardianActivity and through the server's guard endpoints. Each change of acting user is a use
 * call followed by a fresh launch, so the screen loads as that user. Flags such as yearVip are set
 * directly on the Store records before the app reads them.
 */
package com.velvetro.tmmd.goddess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.goddess.activity.ApplyListActivity;
import com.velvetro.tmmd.ui.goddess.activity.GoddessDataActivity;
import com.velvetro.tmmd.ui.goddess.activity.MaskedGoddessActivity;
import com.velvetro.tmmd.ui.goddess.activity.MyGuardianActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An annual member applies to guard a goddess, she decides, the pair stands and ends. */
public class GuardTest extends GoddessTest {

    /**
     * Launches a fresh list and returns once its RecyclerView has an adapter.
     */
    private MaskedGoddessActivity list() {
        MaskedGoddessActivity a = launch(MaskedGoddessActivity.class);
        RecyclerView rows = a.findViewById(R.id.rl_goddess_list);
        waitFor(() -> rows.getAdapter() != null);
        return a;
    }

    private static View firstRow(MaskedGoddessActivity a) {
        // row lays the list out first, so the view holder for position 0 exists to be clicked.
        return row(a.findViewById(R.id.rl_goddess_list), 0);
    }

    /** From the list: tap "guard her" and confirm. */
    private void applyFromList() {
        MaskedGoddessActivity a = list();
        // In this confirm dialog it is the quxiao button that sends the application.
        firstRow(a).findViewById(R.id.item_img_goddess_weishouhu).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定开启守护吗，只可守护一人",
                ((TextView) confirm.findViewById(R.id.tv_chakanziliao_jihui)).getText().toString());
        confirm.findViewById(R.id.tv_chakanziliao_quxiao).performClick();
        waitForToast("申请成功,请耐心等待");
        // Reset so that a later wait for the same toast text needs a new toast.
        ShadowToast.reset();
    }

    @Test
    public void onlyAnnualMenMayApply() throws Exception {
        Store.User her = goddess("小美");
        use(user(1));
        // A man without yearVip is refused from the list, and with different wording from her
        // page's guard button; a woman is refused as well.
        firstRow(list()).findViewById(R.id.item_img_goddess_weishouhu).performClick();
        waitForToast("非svip不能开启守护");
        GoddessDataActivity page = openPage(her);
        page.findViewById(R.id.item_goddess_data_ll_shouhu).performClick();
        waitForToast("非年会vip不能开启守护");

        use(user(2));
        firstRow(list()).findViewById(R.id.item_img_goddess_weishouhu).performClick();
        waitForToast("女生无法开启守护");
        // The regex keeps only what lies between "data":[ and the closing bracket, so an empty
        // result means her guard record list is empty: none of the refused attempts reached it.
        assertEquals("", call(her, "/app/gift/guardRecord").replaceAll(".*\"data\":\\[(.*)\\].*", "$1"));
    }

    @Test
    public void applyingAfterLoadingMoreShowsTheFirstPageAgain() throws Exception {
        // Twelve goddesses is more than the list's first page holds, so a load-more is needed to
        // show all 12.
        for (int i = 1; i <= 12; i++) {
            goddess("女神" + i);
        }
        Store.User me = user(1);
        me.yearVip = 1;
        use(me);
        MaskedGoddessActivity a = list();
        RecyclerView rows = a.findViewById(R.id.rl_goddess_list);
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout_goddess_list);
        // Waits for the initial refresh to end, so autoLoadMore starts from the idle state.
        waitFor(() -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        firstRow(a).findViewById(R.id.item_img_goddess_weishouhu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_chakanziliao_quxiao).performClick();
        waitForToast("申请成功,请耐心等待");
        // A successful application reloads the list from its first page, so the count falls from
        // 12 back to 10.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
    }

    @Test
    public void sheAcceptsOneRejectsAnotherAndThePairEnds() throws Exception {
        // Both men are annual members. b applies first and a second.
        Store.User her = goddess("小美");
        Store.User a = user(1);
        a.nickName = "阿强";
        a.yearVip = 1; // annual member, paid elsewhere
        Store.User b = user(1);
        b.nickName = "阿伟";
        b.yearVip = 1;
        use(b);
        applyFromList();
        use(a);
        applyFromList();

        // She opens her applications from her own page.
        use(her);
        GoddessDataActivity own = openPage(her);
        own.findViewById(R.id.item_goddess_data_ll_wodeshouhu).performClick();
        Intent open = nextStarted(own);
        assertEquals(ApplyListActivity.class.getName(), open.getComponent().getClassName());
        ApplyListActivity apply = launch(ApplyListActivity.class, open);
        RecyclerView rows = apply.findViewById(R.id.rv_apply_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // Row 1 is 阿伟, b, who applied first, so the newest application sits at row 0. Rejecting b
        // and accepting a each change the text of that row's jujue view, which the waits read.
        assertEquals("阿伟", ((TextView) row(rows, 1).findViewById(R.id.item_tv_apply_name)).getText().toString());
        row(rows, 1).findViewById(R.id.item_tv_apply_jujue).performClick();
        waitForToast("操作成功");
        ShadowToast.reset();
        waitFor(() -> "已拒绝".contentEquals(((TextView) row(rows, 1).findViewById(R.id.item_tv_apply_jujue)).getText()));
        row(rows, 0).findViewById(R.id.item_img_apply_tongyi).performClick();
        waitForToast("操作成功");
        waitFor(() -> "已同意".contentEquals(((TextView) row(rows, 0).findViewById(R.id.item_tv_apply_jujue)).getText()));

        // He sees the pair on the list and on his guard page, with its days.
        use(a);
        MaskedGoddessActivity l = list();
        View pairRow = firstRow(l);
        // For a, the first row on the list now shows the guarded badge. Tapping it opens a popup
        // with the pair's days, 1天 on the day the pair began.
        assertEquals(View.VISIBLE, pairRow.findViewById(R.id.item_rl_goddess_yishouhu).getVisibility());
        pairRow.findViewById(R.id.item_rl_goddess_yishouhu).performClick();
        assertEquals("1天", ((TextView) popup().findViewById(R.id.tv_bieren_guardian_tianshu)).getText().toString());
        // While a pair stands, the men's guard toolbar item opens MyGuardianActivity.
        l.findViewById(R.id.ll_goddess_shouhu_nan).performClick();
        // Peeking waits without consuming, so nextStarted can still take the intent.
        waitFor(() -> org.robolectric.Shadows.shadowOf(l).peekNextStartedActivity() != null);
        Intent mine = nextStarted(l);
        assertEquals(MyGuardianActivity.class.getName(), mine.getComponent().getClassName());
        MyGuardianActivity guardian = launch(MyGuardianActivity.class, mine);
        TextView days = guardian.findViewById(R.id.tv_my_guardian_tianshu);
        waitFor(() -> "1天".contentEquals(days.getText()));

        // He ends it.
        guardian.findViewById(R.id.tv_jiechu).performClick();
        assertEquals("确定要解除守护吗", ((TextView) popup().findViewById(R.id.tv_chakanziliao_jihui)).getText().toString());
        // Confirming in the popup ends the pair: a toast shows, the guardian screen finishes, and
        // myGuard's data becomes an empty string.
        popup().findViewById(R.id.tv_chakanziliao_shiyong).performClick();
        waitForToast("解除成功");
        assertTrue(guardian.isFinishing());
        assertTrue(call(a, "/app/gift/myGuard").contains("\"data\":\"\""));
        MaskedGoddessActivity after = list();
        // The row offers guarding again, and the same toolbar item now opens ApplyListActivity
        // instead of MyGuardianActivity.
        assertEquals(View.VISIBLE, firstRow(after).findViewById(R.id.item_img_goddess_weishouhu).getVisibility());
        after.findViewById(R.id.ll_goddess_shouhu_nan).performClick();
        waitFor(() -> org.robolectric.Shadows.shadowOf(after).peekNextStartedActivity() != null);
        assertEquals(ApplyListActivity.class.getName(), started(after));
    }
}
