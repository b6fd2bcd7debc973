/*
 * Drives MaskedGoddessActivity under Robolectric against goddesses and users seeded through the
 * inherited goddess(...), user(...) and use(...) helpers. The tests check paging and refresh, the
 * empty placeholder, the first-run guide that leads to the help screen, and who a row tap lets
 * through to a goddess page. Each test follows the same order: seed the store, pick the acting
 * user with use(...), launch, then wait for the adapter before touching rows. Rows are only bound
 * after the test measures the list and lays it out by hand with a tall height, so view holders
 * exist for the positions it reads.
 */
package com.velvetro.tmmd.goddess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.goddess.activity.GoddessDataActivity;
import com.velvetro.tmmd.ui.goddess.activity.GoddessHelpActivity;
import com.velvetro.tmmd.ui.goddess.activity.MaskedGoddessActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The goddess list with refresh and paging, the first-run guide, opening a goddess's page. */
public class MaskedGoddessTest extends GoddessTest {

    @Test
    public void manBrowsesTheListWithRefreshAndPaging() throws Exception {
        // Twelve goddesses are one more page than fits: the first page holds ten and load-more
        // brings the other two.
        for (int i = 1; i <= 12; i++) {
            goddess("女神" + i);
        }
        use(user(1));
        MaskedGoddessActivity a = launch(MaskedGoddessActivity.class);
        RecyclerView list = a.findViewById(R.id.rl_goddess_list);
        waitFor(() -> list.getAdapter() != null);
        // Only the first page is loaded here: 10 of the 12 seeded goddesses.
        assertEquals(10, list.getAdapter().getItemCount());
        // Without this manual measure and a 4000-pixel-high layout, no view holders are created
        // and findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_tv_goddess_name);
        // The last goddess seeded comes first, so the list is ordered newest first.
        assertEquals("女神12", name.getText().toString());

        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout_goddess_list);
        // The initial load must be idle before more is requested.
        waitFor(() -> refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        refresh.autoLoadMore();
        // 10 from the first page plus 2 from the second gives 12.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // She is added after paging ends, so only a refresh can bring her in.
        goddess("女神13");
        waitFor(() -> refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        settle(1000); // the layout drops a pull that lands while the last load winds down
        refresh.autoRefresh();
        // A refresh starts again from the first page: 10 of the now 13 goddesses, not 13.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Laid out again so the rebound holders show the refreshed data.
        list.layout(0, 0, 480, 4000);
        name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_tv_goddess_name);
        assertEquals("女神13", name.getText().toString());
    }

    @Test
    public void emptyListShowsThePlaceholder() throws Exception {
        // No goddess is seeded, so the list request comes back empty.
        use(user(1));
        MaskedGoddessActivity a = launch(MaskedGoddessActivity.class);
        settle(800);
        // With nothing to show, the placeholder view replaces the list instead of an empty list
        // being displayed.
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_zhedang2).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_goddess_list).getVisibility());
    }

    @Test
    public void firstRunGuideLeadsToHelpOnce() throws Exception {
        use(user(1));
        MaskedGoddessActivity a = launch(MaskedGoddessActivity.class);
        // The guide is found by its button text anywhere in the window's view tree.
        View ok = withText(a.getWindow().getDecorView(), "我知道了");
        assertNotNull("guide shown", ok);
        ok.performClick();
        assertNull(withText(a.getWindow().getDecorView(), "我知道了"));
        // Dismissing the guide starts the help screen, captured here as the next started intent.
        Intent help = nextStarted(a);
        assertEquals(GoddessHelpActivity.class.getName(), help.getComponent().getClassName());
        // The help screen is launched with the captured intent, as the app would launch it.
        launch(GoddessHelpActivity.class, help);

        // On a second launch the guide stays hidden, and the stored first-run flag reads false
        // even when true is the default.
        MaskedGoddessActivity again = launch(MaskedGoddessActivity.class);
        assertNull(withText(again.getWindow().getDecorView(), "我知道了"));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("myActivityName", Context.MODE_PRIVATE)
                .getBoolean("ISFirstIn", true));
    }

    @Test
    public void aGoddessPageOpensForMenAndHerselfButNotForOtherWomen() throws Exception {
        // Her handle is kept so her uid can be compared with the extra and so she can act as the
        // viewer later.
        Store.User her = goddess("小美");
        use(user(1));
        MaskedGoddessActivity a = launch(MaskedGoddessActivity.class);
        RecyclerView list = a.findViewById(R.id.rl_goddess_list);
        waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // She is the only goddess, so row 0 is hers.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = nextStarted(a);
        assertEquals(GoddessDataActivity.class.getName(), page.getComponent().getClassName());
        // The page gets her uid as an int extra named "id", parsed from the string uid the store
        // keeps.
        assertEquals(Integer.parseInt(her.uid), page.getIntExtra("id", 0));

        // user(2) is the viewer the page refuses: a toast appears and nothing is started.
        use(user(2));
        MaskedGoddessActivity b = launch(MaskedGoddessActivity.class);
        RecyclerView listB = b.findViewById(R.id.rl_goddess_list);
        waitFor(() -> listB.getAdapter() != null);
        listB.layout(0, 0, 480, 4000);
        listB.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitForToast("同性无法查看资料");
        assertNull(nextStarted(b));

        // She can open her own row even though she is the same gender as user(2).
        use(her);
        MaskedGoddessActivity c = launch(MaskedGoddessActivity.class);
        RecyclerView listC = c.findViewById(R.id.rl_goddess_list);
        waitFor(() -> listC.getAdapter() != null);
        listC.layout(0, 0, 480, 4000);
        listC.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(GoddessDataActivity.class.getName(), started(c));
        assertTrue(true);
    }
}
