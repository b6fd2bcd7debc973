/*
 * Launches the goddess list screen with a man's or a woman's session and follows where its toolbar
 * buttons lead, by reading the intent each tap queues and launching that screen in turn. In the
 * woman's case her record changes through server calls between two launches, and the test waits
 * for the app's stored beauty type to catch up.
 */
package com.velvetro.tmmd.goddess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.goddess.activity.BecomeGoddessActivity;
import com.velvetro.tmmd.ui.goddess.activity.GoddessDataActivity;
import com.velvetro.tmmd.ui.goddess.activity.GoddessHelpActivity;
import com.velvetro.tmmd.ui.goddess.activity.MaskedGoddessActivity;
import com.velvetro.tmmd.ui.goddess.activity.WinningListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The help page, the winners list, and where the goddess toolbar leads a woman. */
public class GoddessSmallScreensTest extends GoddessTest {

    @Test
    public void helpAndWinnersFromTheMenToolbar() throws Exception {
        // Acting as a man (gender 1), the help button opens GoddessHelpActivity. Once it has
        // opened, ISFirstIn under myActivityName reads false, where the default passed is true, so
        // opening help writes the flag.
        use(user(1));
        MaskedGoddessActivity main = launch(MaskedGoddessActivity.class);
        main.findViewById(R.id.ll_goddess_bangzhu_nan).performClick();
        Intent help = nextStarted(main);
        assertEquals(GoddessHelpActivity.class.getName(), help.getComponent().getClassName());
        launch(GoddessHelpActivity.class, help);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("myActivityName", Context.MODE_PRIVATE)
                .getBoolean("ISFirstIn", true));

        main.findViewById(R.id.img_goddess_zhongjiang).performClick();
        WinningListActivity winners = launch(WinningListActivity.class, nextStarted(main));
        RecyclerView rows = winners.findViewById(R.id.rv_winning_lis);
        // The winners list binds 10 rows, and the first row's prize reads 5天VIP.
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("5天VIP", ((TextView) row(rows, 0).findViewById(R.id.tv_item_winning_list_num)).getText().toString());
    }

    @Test
    public void aWomanIsLedToBecomeAGoddessUntilSheIsOne() throws Exception {
        // She is a woman (gender 2) who is not yet a goddess, so the toolbar reads 成为女神. The gifts
        // button answers with a toast and opens BecomeGoddessActivity with the type extra
        // renzheng.
        Store.User her = user(2);
        use(her);
        MaskedGoddessActivity main = launch(MaskedGoddessActivity.class);
        assertEquals("成为女神", ((TextView) main.findViewById(R.id.tv_goddess_chengwei)).getText().toString());
        main.findViewById(R.id.ll_goddess_liwu).performClick();
        waitForToast("请先认证为女神");
        Intent become = nextStarted(main);
        assertEquals(BecomeGoddessActivity.class.getName(), become.getComponent().getClassName());
        assertEquals("renzheng", become.getStringExtra("type"));

        // Approved meanwhile (cover and tag sent elsewhere): the list refreshes her session.
        call(her, "/app/beauty/cover", "img", server.url() + "/c.jpg");
        call(her, "/app/beauty/authBeauty", "authName", "美食家", "authDetails", "会做饭", "authImg", server.url() + "/t.jpg");
        MaskedGoddessActivity again = launch(MaskedGoddessActivity.class);
        // use is not called again, so the stored beauty type becomes 1 only when the relaunched
        // list refreshes her session from the server.
        waitFor(() -> com.velvetro.tmmd.util.ReturnUtil.getBeautyType(again) == 1);
        again.findViewById(R.id.ll_goddess_chengwei).performClick();
        Intent page = nextStarted(again);
        assertEquals(GoddessDataActivity.class.getName(), page.getComponent().getClassName());
        // Once she is a goddess, the same toolbar item opens her own GoddessDataActivity, with her
        // uid as the int extra id.
        assertEquals(Integer.parseInt(her.uid), page.getIntExtra("id", 0));
    }
}
