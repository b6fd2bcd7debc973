package com.velvetro.tmmd.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.home.activity.UserDetailsActivity;
import com.velvetro.tmmd.ui.mycenter.activity.UserTrackActiivty;
import com.velvetro.tmmd.ui.track.activity.TrackDetailsActivity;
import com.velvetro.tmmd.ui.track.fragment.UserTrackFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** One user's tracks in the two-column grid, on a profile and in "mine". */
public class UserTrackTest extends TrackTestBase {

    /**
     * Waits until the host's fragment manager holds a UserTrackFragment whose view exists, and
     * keeps the last one found. A one-element array carries the result out because the lambda
     * cannot assign a local variable.
     */
    private static UserTrackFragment trackPage(FragmentActivity activity) {
        UserTrackFragment[] found = new UserTrackFragment[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof UserTrackFragment && f.getView() != null) {
                    found[0] = (UserTrackFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Cells of the grid (its first row is a header). */
    private static int cells(RecyclerView grid) {
        // Two posts plus the header make the adapter report 3, so this gives 2.
        return grid.getAdapter().getItemCount() - 1;
    }

    @Test
    public void profileTabShowsHerPostsInTwoColumnsAndOpensOne() throws Exception {
        Store.User her = otherUser("13900000001", 2);
        Store.User him = otherUser("13900000002", 1);
        publishImages(her, "第一次潜水", "三亚", server.url() + "/klbd-public/a.jpg");
        publishImages(her, "椰林", "三亚", server.url() + "/klbd-public/b.jpg");
        // His post must stay out of her grid, which shows that the grid lists only the profile
        // user's posts.
        publishImages(him, "不是她的", "北京", server.url() + "/klbd-public/c.jpg");
        signedIn("13800000001", 1);

        UserDetailsActivity profile = launch(UserDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("arg_tag", her.uid));
        // The tab text is awaited before tapping, since the profile fills in after launch; tap
        // idles the main looper around the click.
        waitFor(() -> withText(profile.getWindow().getDecorView(), "动态") != null);
        tap(withText(profile.getWindow().getDecorView(), "动态"));
        RecyclerView grid = trackPage(profile).getView().findViewById(R.id.recyclerView);
        // Waiting for a row's text as well as the count makes sure the cells are bound, not only
        // counted.
        waitFor(() -> cells(grid) == 2 && withText(grid, "椰林") != null);
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertNull(withText(grid, "不是她的"));

        // clickRow climbs from the text to the grid's row, which carries the click listener.
        clickRow(withText(grid, "第一次潜水"));
        Intent open = nextStarted(profile);
        assertEquals(TrackDetailsActivity.class.getName(), target(open));
        // The details screen gets the author's uid under "userId".
        assertEquals(her.uid, open.getStringExtra("userId"));
    }

    @Test
    public void myTracksPageUntilNoMoreAndShowEmptyWhenNone() throws Exception {
        Store.User me = signedIn("13800000001", 2);
        Store.User her = otherUser("13900000001", 2);
        // Her post must not count as mine, so the first launch finds no posts of mine and shows
        // the empty view.
        publishImages(her, "别人的", "杭州", server.url() + "/klbd-public/x.jpg");

        UserTrackActiivty empty = launch(UserTrackActiivty.class);
        View que = empty.findViewById(R.id.main_que);
        waitFor(() -> que.getVisibility() == View.VISIBLE);

        for (int i = 1; i <= 12; i++) {
            publishImages(me, "我的足迹" + i, "北京", server.url() + "/klbd-public/m" + i + ".jpg");
        }
        UserTrackActiivty mine = launch(UserTrackActiivty.class);
        RecyclerView grid = trackPage(mine).getView().findViewById(R.id.recyclerView);
        // Twelve posts fill the first page with only 10 cells, so loading more must bring the last
        // 2.
        waitFor(() -> cells(grid) == 10);
        assertNotNull(withText(grid, "我的足迹12"));
        settle(1000);
        SmartRefreshLayout refresh = mine.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        waitFor(() -> cells(grid) == 12);
        settle(1000);
        // A third load finds nothing more: the toast appears and the count stays at 12.
        refresh.autoLoadMore();
        waitForToast("已经没有更多的数据了");
        assertEquals(12, cells(grid));
    }
}
