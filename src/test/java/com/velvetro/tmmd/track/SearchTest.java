/*
 * Tests the search screen reached from the dynamics page: openSearch hosts a TrackFragment, taps
 * its search button and launches the started screen, and search types a keyword and taps the
 * search action. Results are counted straight from the grid's adapter, which has no header item,
 * and a pause separates one search or load from the next so each starts after the previous winds
 * down.
 */
package com.velvetro.tmmd.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.track.activity.SearchTrackActivity;
import com.velvetro.tmmd.ui.track.activity.TrackDetailsActivity;
import com.velvetro.tmmd.ui.track.fragment.TrackFragment;

import org.junit.Test;

/** Searching posts by a keyword or a topic, from the dynamics page. */
public class SearchTest extends TrackTestBase {

    /** The search screen, opened from the dynamics page's search button. */
    private static SearchTrackActivity openSearch() {
        FragmentActivity activity = host(new TrackFragment());
        tap(activity.findViewById(R.id.iv_search));
        Intent open = nextStarted(activity);
        assertEquals(SearchTrackActivity.class.getName(), target(open));
        return launch(SearchTrackActivity.class, open);
    }

    private static void search(SearchTrackActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_search)).setText(text);
        // The search runs on tapping the action beside the field.
        tap(screen.findViewById(R.id.tv_search));
    }

    @Test
    public void keywordOrTopicFindsPostsThatOpenTheirDetails() throws Exception {
        Store.User her = otherUser("13900000001", 2);
        Store.User him = otherUser("13900000002", 1);
        publishImages(her, "#旅行 西湖一日游", "杭州", server.url() + "/klbd-public/a.jpg");
        publishImages(her, "#美食 楼外楼", "杭州", server.url() + "/klbd-public/b.jpg");
        publishImages(him, "#旅行 黄山看云海", "黄山", server.url() + "/klbd-public/c.jpg");
        signedIn("13800000001", 1);

        SearchTrackActivity screen = openSearch();
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        search(screen, "#旅行");
        // #旅行 matches the two travel posts from both authors and not the food post.
        waitFor(() -> grid.getAdapter().getItemCount() == 2 && withText(grid, "#旅行 西湖一日游") != null);
        assertTrue(withText(grid, "#旅行 黄山看云海") != null);

        // The pause lets the first search finish loading before the keyword changes.
        settle(1000);
        search(screen, "楼外楼");
        waitFor(() -> grid.getAdapter().getItemCount() == 1 && withText(grid, "#美食 楼外楼") != null);
        clickRow(withText(grid, "#美食 楼外楼"));
        Intent open = nextStarted(screen);
        assertEquals(TrackDetailsActivity.class.getName(), target(open));
        // The details screen is given the post's author, here her.
        assertEquals(her.uid, open.getStringExtra("userId"));

        settle(1000);
        search(screen, "没有这样的动态");
        // A keyword with no match shows the empty view and leaves no items.
        waitFor(() -> screen.findViewById(R.id.main_que).getVisibility() == View.VISIBLE);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void emptyKeywordIsRefusedAndPagingEndsWithNoMore() throws Exception {
        Store.User her = otherUser("13900000001", 2);
        // Twelve posts span a first page of 10 and a second of 2.
        for (int i = 1; i <= 12; i++) {
            publishImages(her, "春游第" + i + "天", "杭州", server.url() + "/klbd-public/a" + i + ".jpg");
        }
        signedIn("13800000001", 1);
        SearchTrackActivity screen = openSearch();
        // A keyword of spaces only is refused with a toast.
        search(screen, "   ");
        waitForToast("请输入搜索内容");

        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        search(screen, "春游");
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        settle(1000);
        refresh.autoLoadMore();
        waitFor(() -> grid.getAdapter().getItemCount() == 12);
        settle(1000);
        refresh.autoLoadMore();
        // A third load finds nothing more and says so, leaving the 12 items in place.
        waitForToast("已经没有更多的数据了");
        assertEquals(12, grid.getAdapter().getItemCount());
    }
}
