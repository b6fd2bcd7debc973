/*
 * Covers a post's comment list. It checks paging of ten with the newest first, load-more for the
 * rest, a comment and a reply, a retry after a failed page, and the refusal of empty text on both
 * comment screens. postWithComments seeds the post through the server API and returns the server's
 * own Post record, and the tests read its comments list directly to see what the app sent.
 * openComments goes through the details screen and launches the comment list from the intent that
 * screen starts, so the extras are the app's own.
 */
package com.velvetro.tmmd.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.ApiHost;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.server.TrackApi;
import com.velvetro.tmmd.ui.track.activity.CommentListActivity;
import com.velvetro.tmmd.ui.track.activity.CommentSubActivity;
import com.velvetro.tmmd.ui.track.activity.TrackDetailsActivity;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The comments of a post, paged; commenting and replying; empty text refused. */
public class CommentTest extends TrackTestBase {

    /** Her post, with comments by him; the post as the stand-in keeps it. */
    private TrackApi.Post postWithComments(Store.User her, Store.User him, int comments) throws Exception {
        // The returned Post is the server's record, so comments added later through the API show
        // up in its comments list without a refetch.
        publishImages(her, "一起看日落", "三亚", server.url() + "/klbd-public/s.jpg");
        TrackApi.Post post = TrackApi.of(server).posts.get(0);
        for (int i = 1; i <= comments; i++) {
            // parentId "0" makes each a top-level comment, numbered 评论1 to 评论N in the order they
            // are posted.
            call(him, "/app/diary/evaluate", "diaryId", post.id, "content", "评论" + i, "parentId", "0");
        }
        return post;
    }

    /** The comment screen, opened from the post's details as a user taps "评论". */
    private CommentListActivity openComments(TrackApi.Post post) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackDetailsActivity.class)
                .putExtra("id", post.id).putExtra("userId", post.userId);
        TrackDetailsActivity details = launch(TrackDetailsActivity.class, intent);
        // Waits for the last seeded comment to show in the details list; with 11 comments that is
        // 评论11, so loading is done before the tap.
        waitFor(() -> withText(details.findViewById(R.id.rv_comment), "评论" + post.comments.size()) != null);
        tap(details.findViewById(R.id.tv_comment));
        Intent open = nextStarted(details);
        assertEquals(CommentListActivity.class.getName(), target(open));
        return launch(CommentListActivity.class, open);
    }

    @Test
    public void commentsPageAndICommentAndReply() throws Exception {
        Store.User her = otherUser("13900000001", 2);
        Store.User him = otherUser("13900000002", 1);
        him.nickName = "阿杰";
        TrackApi.Post post = postWithComments(her, him, 11);
        Store.User me = signedIn("13800000001", 1);
        me.nickName = "小林";

        CommentListActivity screen = openComments(post);
        RecyclerView list = screen.findViewById(R.id.rv_black_list);
        // The first page holds 10 of the 11 comments, newest first, so 评论11 leads and 评论1 is left
        // for the next page.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && !texts(list, R.id.content).isEmpty());
        assertEquals("评论11", texts(list, R.id.content).get(0));
        // Lets the first page's animations end; otherwise load-more may not start.
        settle(1000);
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout_information_list)).autoLoadMore();
        // Load-more brings the remaining comment, 评论1, for 11 rows in all.
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        EditText input = screen.findViewById(R.id.et_search);
        input.requestFocus(); // the user taps into the field (Robolectric's activity reports it apart)
        org.robolectric.Shadows.shadowOf(screen).setCurrentFocus(input);
        input.setText("真好看");
        tap(screen.findViewById(R.id.tv_send));
        waitForToast("评论成功");
        // Index 11 is the twelfth comment: the 11 seeded ones plus mine.
        TrackApi.Comment mine = post.comments.get(11);
        assertEquals(me.uid, mine.userId);
        assertEquals("0", mine.parentId);
        // The new comment goes to the top of the list, and the field is emptied after a successful
        // send.
        waitFor(() -> texts(list, R.id.content).indexOf("真好看") == 0);
        assertEquals("", input.getText().toString());

        // A tap on his comment makes the next one a reply to him.
        clickRow(withText(list, "评论11"));
        input.setText("同感");
        tap(screen.findViewById(R.id.tv_send));
        waitFor(() -> post.comments.size() == 13);
        TrackApi.Comment reply = post.comments.get(12);
        // Index 10 is 评论11, the one tapped. The reply names it as parent and copies his uid and
        // nickname, and the list renders this as "小林 回复 阿杰".
        assertEquals(post.comments.get(10).id, reply.parentId);
        assertEquals(him.uid, reply.coverUserId);
        assertEquals("阿杰", reply.coverNickName);
        waitFor(() -> withText(list, "小林 回复 阿杰") != null);
    }

    @Test
    public void aCommentPageThatFailedToLoadComesOnTheNextTry() throws Exception {
        TrackApi.Post post = postWithComments(otherUser("13900000001", 2), otherUser("13900000002", 1), 11);
        signedIn("13800000001", 1);
        CommentListActivity screen = openComments(post);
        RecyclerView list = screen.findViewById(R.id.rv_black_list);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout_information_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the first page's animations end

        // Port 1 on the loopback address refuses the connection, so this load-more request fails.
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:1"); // the server is out of reach once
        assertTrue(refresh.autoLoadMore());
        // State None means the failed load has ended. The retry below must still bring the
        // eleventh comment, which shows the failed page was not counted as loaded.
        waitFor(() -> refresh.getState() == RefreshState.None);
        System.setProperty(ApiHost.PROPERTY, server.url());
        // Waits out the failure's animation first, because autoLoadMore returns false when it does
        // not start a load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void emptyCommentIsRefusedOnBothCommentScreens() throws Exception {
        Store.User her = otherUser("13900000001", 2);
        TrackApi.Post post = postWithComments(her, otherUser("13900000002", 1), 1);
        signedIn("13800000001", 1);

        CommentListActivity screen = openComments(post);
        ((EditText) screen.findViewById(R.id.et_search)).setText("");
        tap(screen.findViewById(R.id.tv_send));
        waitForToast("评论内容不能为空");
        settle(300);
        // Only the seeded comment exists, so nothing was posted.
        assertEquals(1, post.comments.size());

        // The sub-comment screen (which nothing opens) refuses it the same way.
        CommentSubActivity sub = launch(CommentSubActivity.class);
        // Clears the toast left by the list screen, so the wait below can only match a toast from
        // the sub screen.
        org.robolectric.shadows.ShadowToast.reset();
        tap(sub.findViewById(R.id.tv_send));
        waitForToast("评论内容不能为空");
        // After the refusal, focus goes back to the input field.
        assertTrue(sub.findViewById(R.id.et_search).isFocused());
    }
}
