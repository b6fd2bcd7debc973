/*
 * Runs one scenario for a man and the goddesses he follows. He follows two of three through the
 * API and opens his follow list from the masked goddess screen. On the top row he opens her page,
 * likes her, sends a gift that is refused without coins, tries guarding that is refused without an
 * annual membership, and unfollows. The list then reloads with only the other goddess, and each
 * step is checked against both the screen and the server.
 */
package com.velvetro.tmmd.goddess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.goddess.activity.GoddessDataActivity;
import com.velvetro.tmmd.ui.goddess.activity.GoddessFollowActivity;
import com.velvetro.tmmd.ui.goddess.activity.MaskedGoddessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The goddesses a man follows: list, open, like, gift, guard, unfollow. */
public class GoddessFollowTest extends GoddessTest {

    @Test
    public void aManWorksWithTheGoddessesHeFollows() throws Exception {
        Store.User first = goddess("小美");
        Store.User second = goddess("小丽");
        // The third goddess makes the count of 2 show that only followed goddesses are listed.
        goddess("小芳"); // not followed
        Store.User him = user(1);
        call(him, "/app/follow/focusUser", "userId", first.uid);
        call(him, "/app/follow/focusUser", "userId", second.uid);
        use(him);

        MaskedGoddessActivity main = launch(MaskedGoddessActivity.class);
        main.findViewById(R.id.ll_goddess_guanzhu_nan).performClick();
        GoddessFollowActivity follows = launch(GoddessFollowActivity.class, nextStarted(main));
        RecyclerView list = follows.findViewById(R.id.rv_his);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // 小丽 was followed last and is row 0.
        assertEquals("小丽", ((TextView) row(list, 0).findViewById(R.id.item_tv_goddess_name)).getText().toString());

        // Open her page.
        row(list, 0).performClick();
        Intent page = nextStarted(follows);
        assertEquals(GoddessDataActivity.class.getName(), page.getComponent().getClassName());
        // Her page gets her uid as the int extra "id".
        assertEquals(Integer.parseInt(second.uid), page.getIntExtra("id", 0));

        // Like.
        row(list, 0).findViewById(R.id.item_img_goddess_dianzhan).performClick();
        waitForToast("点赞成功");
        assertTrue(call(him, "/app/beauty/beautyDetails", "userId", second.uid).contains("\"loveFlag\":1"));
        ShadowToast.reset();

        // A gift: with no coins the sheet refuses; with coins it is sent.
        row(list, 0).findViewById(R.id.item_img_goddess_songli).performClick();
        // With no coins the flower gift is refused; the popup is dismissed before the next attempt
        // opens it again.
        waitPopup();
        popup().findViewById(R.id.popup_gift_tv_xianhua).performClick();
        waitForToast("浪花币不足");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        him.coinNum = 10; // bought elsewhere
        row(list, 0).findViewById(R.id.item_img_goddess_songli).performClick();
        // The sheet's balance reads 10 after his coins change, and the flower then costs all 10.
        waitFor(() -> "10".contentEquals(((TextView) popup().findViewById(R.id.popup_gift_tv_yue)).getText()));
        popup().findViewById(R.id.popup_gift_tv_xianhua).performClick();
        waitForToast("赠送成功");
        assertEquals(0, him.coinNum);
        assertTrue(second.money > 0);

        // Guarding needs an annual membership.
        row(list, 0).findViewById(R.id.item_img_goddess_weishouhu).performClick();
        waitForToast("非svip不能开启守护");
        him.yearVip = 1; // paid elsewhere
        // He is signed in again after yearVip is set, so the next click is made as an annual
        // member.
        use(him);
        row(list, 0).findViewById(R.id.item_img_goddess_weishouhu).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Clicking tv_chakanziliao_quxiao in the confirm starts the guard, after which her guard
        // record shows an entry with status 0.
        confirm.findViewById(R.id.tv_chakanziliao_quxiao).performClick();
        waitFor(() -> call(second, "/app/gift/guardRecord").contains("\"status\":0"));

        // Unfollow: the list reloads without her.
        row(list, 0).findViewById(R.id.item_img_goddess_guanzhu).performClick();
        // After unfollowing, the list reloads with one row, and 小美 is now at the top.
        waitFor(() -> ((RecyclerView) follows.findViewById(R.id.rv_his)).getAdapter().getItemCount() == 1);
        assertFalse(him.follows.contains(second.uid));
        assertEquals("小美", ((TextView) row(follows.findViewById(R.id.rv_his), 0)
                .findViewById(R.id.item_tv_goddess_name)).getText().toString());
        assertEquals(View.VISIBLE, follows.findViewById(R.id.rv_his).getVisibility());
    }
}
