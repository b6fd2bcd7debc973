/*
 * Tests the home tab's list pages on MainActivity. It checks that a signed-in woman sees only men,
 * in pages of ten, in either the grid or the list layout. It also covers opening a profile from a
 * row, the banner article, the follow icon, and how a tourist is sent to sign in. The helpers find
 * the page by its sort key and read the rows from whichever adapter the recycler holds. A layout
 * switch replaces the adapter, so rows are always read through the recycler rather than from a
 * saved adapter.
 */
package com.velvetro.tmmd.home;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.stx.xhb.xbanner.XBanner;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.server.TrackApi;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.home.adapter.HomeTabAdapter;
import com.velvetro.tmmd.ui.home.adapter.HomeTabGridViewAdapter;
import com.velvetro.tmmd.ui.home.model.HomeTabDetail;
import com.velvetro.tmmd.ui.login.activity.AccountActivity;
import com.velvetro.tmmd.ui.mycenter.activity.WebTravelActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeListTest extends HomeTest {

    /**
     * Finds the page through homePage by its "type" argument; an unknown sort returns null there
     * and fails here with a NullPointerException.
     */
    private static RecyclerView list(MainActivity main, String sort) {
        return homePage(main, sort).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Both the list adapter and the grid adapter are read through this cast, so the rows come out
     * the same way in either layout.
     */
    private static BaseQuickAdapter<?, ?> rows(RecyclerView rv) {
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    /** Shows the page in grid (true) or list layout, through the switch icon. */
    private static void layoutAsGrid(MainActivity main, RecyclerView rv, boolean grid) {
        // Runs pending main-loop work first, so the adapter check below sees the layout as it
        // stands now.
        shadowIdle();
        // A tap on the switch flips the layout, so asking for the layout already shown does
        // nothing.
        if ((rv.getAdapter() instanceof HomeTabGridViewAdapter) != grid) {
            tap(main, R.id.iv_switch);
        }
        assertEquals(grid, rv.getAdapter() instanceof HomeTabGridViewAdapter);
    }

    @Test
    public void listsShowOppositeGenderInPagesOfTenAsGridOrList() {
        // Twelve men and one woman are registered. The signed-in user is a woman, so the woman
        // must not show: the first page holds 10 men and the second holds the remaining 2.
        me(2, 2);
        for (int i = 0; i < 12; i++) {
            // Gives each man his own phone, for example i = 3 gives "13900000003".
            other(String.format("139%08d", i), 1, "男" + i, "上海", "1990-01-01");
        }
        other("13700000000", 2, "女", "上海", "1990-01-01");
        MainActivity main = launch(MainActivity.class);
        RecyclerView rv = list(main, "up");
        SmartRefreshLayout srl = homePage(main, "up").getView().findViewById(R.id.refreshLayout);
        // Also waits for the refresh layout to go idle, so the load-more below is not started
        // while the first load is still running.
        waitFor(() -> rows(rv).getData().size() == 10 && srl.getState() == RefreshState.None);
        for (Object o : rows(rv).getData()) {
            assertEquals(1, (int) ((HomeTabDetail) o).getGender());
        }

        // The second page brings the count to 12. A third load must leave it at 12, which shows
        // there are no repeats past the end.
        srl.autoLoadMore();
        waitFor(() -> rows(rv).getData().size() == 12 && srl.getState() == RefreshState.None);
        srl.autoLoadMore();
        waitFor(() -> srl.getState() == RefreshState.None);
        assertEquals(12, rows(rv).getData().size());

        // The starting layout is not assumed. The test flips it either way and checks that the
        // twelve rows carry over to the new adapter.
        boolean wasGrid = rv.getAdapter() instanceof HomeTabGridViewAdapter;
        tap(main, R.id.iv_switch);
        assertTrue(wasGrid ? rv.getAdapter() instanceof HomeTabAdapter : rv.getAdapter() instanceof HomeTabGridViewAdapter);
        assertEquals(12, rows(rv).getData().size());

        // a row opens that user's profile
        HomeTabDetail first = (HomeTabDetail) rows(rv).getData().get(0);
        // The user is read before the list layout is forced, so this check relies on both adapters
        // keeping the same row order.
        layoutAsGrid(main, rv, false);
        row(rv, 0).performClick();
        Intent next = nextStarted(main);
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.getId(), next.getStringExtra("arg_tag"));
    }

    @Test
    public void bannerOpensItsArticleAndListIconFollows() {
        // One man and one news item, so he is the list's only row and the banner has one page.
        Store.User me = me(2, 2);
        Store.User him = other("13900000001", 1, "阿强", "北京", "1990-01-01");
        TrackApi.News news = TrackApi.of(server).addNews("春季旅行", server.url() + "/files/spring.png", "一起去旅行");
        MainActivity main = launch(MainActivity.class);
        RecyclerView rv = list(main, "up");
        waitFor(() -> rows(rv).getData().size() == 1);
        // The banner is reached in the grid layout, and layout(rv) binds it before it is looked
        // up.
        layoutAsGrid(main, rv, true);
        layout(rv);
        XBanner banner = rv.findViewById(R.id.banner);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        // The banner's first child is taken as its pager; it is laid out so that its first page
        // exists and can be clicked.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        layout(pages);
        pages.getChildAt(0).performClick();
        Intent web = nextStarted(main);
        assertEquals(WebTravelActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("春季旅行", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("MsgUrl").endsWith("/web/info.html?id=" + news.id));

        // in the list layout the icon of a man's row follows him
        layoutAsGrid(main, rv, false);
        // Waits for the follow on the server's store and also for the row's own flag, because the
        // row updates on its own after the request.
        row(rv, 0).findViewById(R.id.appCompatImageView).performClick();
        waitFor(() -> me.follows.contains(him.uid));
        waitFor(() -> ((HomeTabDetail) rows(rv).getData().get(0)).getFollowFlag() == 1);
    }

    @Test
    public void aTouristSeesTheListsAndIsSentToSignInForAccountActions() {
        // No user is signed in here, unlike the other tests.
        Store.User him = other("13900000001", 1, "阿强", "北京", "1990-01-01");
        other("13900000002", 2, "小美", "上海", "1998-01-01");
        MainActivity main = launch(MainActivity.class);
        RecyclerView rv = list(main, "up");
        waitFor(() -> rows(rv).getData().size() > 0);

        // the nearby page asks to sign in
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(0);
        shadowIdle();
        View near = homePage(main, "near").getView();
        assertEquals(View.VISIBLE, near.findViewById(R.id.main_not_login).getVisibility());
        near.findViewById(R.id.goLogin).performClick();
        assertStarted(main, AccountActivity.class);

        tap(main, R.id.iv_sifting);
        assertStarted(main, AccountActivity.class);

        // Waits for the nickname, so both buttons are clicked only after the profile has loaded.
        UserDetailActivity profile = launch(UserDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("arg_tag", him.uid));
        waitFor(() -> ((android.widget.TextView) profile.findViewById(R.id.tv_nickname)).getText().length() > 0);
        profile.findViewById(R.id.img_gz).performClick();
        assertStarted(profile, AccountActivity.class);
        profile.findViewById(R.id.img_bt_2).performClick();
        assertStarted(profile, AccountActivity.class);
    }
}
