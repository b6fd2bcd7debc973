/*
 * Tests a single diary with its comments (DiaryDetailsActivity) and a user's diary list
 * (HisDevelopmentsActivity), using posts and comments placed straight into
 * TrackApi.of(server).posts. diary and comment share the nextId counter. Each object takes the
 * next id, and its time is set further back the later it is made, so objects created first are the
 * newest. Tests then drive the screens and check the effects on those same Post objects (comments,
 * lovers, the posts list itself).
 */
package com.velvetro.tmmd.home;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.server.TrackApi;
import com.velvetro.tmmd.ui.homePage.activity.DiaryDetailsActivity;
import com.velvetro.tmmd.ui.homePage.activity.HisDevelopmentsActivity;
import com.velvetro.tmmd.ui.homePage.activity.UserDataExhibitionActivity;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Diaries: one with its comments (DiaryDetailsActivity) and a user's list (HisDevelopmentsActivity). */
public class DiaryTest extends HomeTest {

    /**
     * One counter serves both ids and timestamps, so every diary or comment is unique and older
     * than the one before it.
     */
    private int nextId = 9001;

    /** A diary the author posted earlier (the stand-in's store, as its publish route keeps it). */
    private TrackApi.Post diary(Store.User author, String content) {
        // Trace: the first call gives id 9001 and time now minus 60,000 × 9002 ms; the second
        // gives id 9002 and time now minus 60,000 × 9003 ms, one minute older.
        TrackApi.Post p = new TrackApi.Post();
        p.id = String.valueOf(nextId++);
        p.userId = author.uid;
        p.time = System.currentTimeMillis() - 60_000L * nextId;
        p.content = content;
        p.media = server.url() + "/files/" + p.id + ".jpg";
        p.address = "上海市";
        TrackApi.of(server).posts.add(p);
        return p;
    }

    private TrackApi.Comment comment(TrackApi.Post p, Store.User by, String text) {
        TrackApi.Comment c = new TrackApi.Comment();
        c.id = String.valueOf(nextId++);
        c.userId = by.uid;
        // parentId "0" makes this a top-level comment, not a reply.
        c.parentId = "0";
        c.content = text;
        // Same scheme in seconds: later comments are older, so the first one made is newest.
        c.time = System.currentTimeMillis() - 1000L * nextId;
        p.comments.add(c);
        return c;
    }

    private static int count(RecyclerView rv) {
        // Returns 0 before an adapter is attached, so waits can poll it from the start.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private DiaryDetailsActivity openDiary(TrackApi.Post p) {
        // The screen takes the id as an int extra, parsed from the string id the post keeps.
        DiaryDetailsActivity a = launch(DiaryDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiaryDetailsActivity.class).putExtra("diaryId", Integer.parseInt(p.id)));
        // The content text appearing marks the diary as loaded.
        waitFor(() -> p.content.equals(((TextView) a.findViewById(R.id.tv_keep_content)).getText().toString()));
        return a;
    }

    @Test
    public void readCommentReplyLikeReportAndOpenProfiles() {
        Store.User me = me(1, 3);
        Store.User her = other("13900000001", 2, "小美", "上海", "1998-01-01");
        Store.User fan = other("13900000002", 2, "小丽", "上海", "1999-01-01");
        TrackApi.Post p = diary(her, "今天去了外滩");
        for (int i = 0; i < 25; i++) {
            comment(p, fan, "评论" + i);
        }
        DiaryDetailsActivity a = openDiary(p);
        RecyclerView comments = a.findViewById(R.id.rv_keep_details);
        // The first page holds 20 of the 25 comments; loading more brings the last 5.
        waitFor(() -> count(comments) == 20);
        SmartRefreshLayout srl = a.findViewById(R.id.refreshLayout_diary_list);
        srl.autoLoadMore();
        waitFor(() -> count(comments) == 25 && srl.getState() == RefreshState.None);

        EditText reply = a.findViewById(R.id.ed_keep_details_reply);
        reply.setText("你好");
        a.findViewById(R.id.tv_keep_fasong).performClick();
        waitForToast("普通用户不能评论");
        // Both the store record and the locally kept type are changed, so the server and the app
        // agree that he is now a member.
        me.type = 1;
        setMyType(1);
        reply.setText("");
        a.findViewById(R.id.tv_keep_fasong).performClick();
        waitForToast("评论不能为空");
        reply.setText("你好");
        a.findViewById(R.id.tv_keep_fasong).performClick();
        waitForToast("评论成功");
        // A plain send adds a top-level comment by him to the post's own list.
        assertTrue(p.comments.stream().anyMatch(c -> c.userId.equals(me.uid) && "0".equals(c.parentId) && "你好".equals(c.content)));

        // a reply to the first comment row
        View first = row(comments, 0);
        String firstText = ((TextView) first.findViewById(R.id.item_invitation_details_content)).getText().toString();
        // The tapped row is matched to its comment by its text, so the expected reply target is
        // known.
        TrackApi.Comment answered = p.comments.stream().filter(c -> c.content.equals(firstText)).findFirst().get();
        first.findViewById(R.id.item_invitation_details_content).performClick();
        // Tapping a comment turns the input into a reply, with its author's nickname in the hint.
        assertEquals("回复:" + server.store.userByUid(answered.userId).nickName, reply.getHint().toString());
        reply.setText("同意");
        a.findViewById(R.id.tv_keep_fasong).performClick();
        // The reply is stored with the answered comment's id as its parent.
        waitFor(() -> p.comments.stream().anyMatch(c -> "同意".equals(c.content) && answered.id.equals(c.parentId)));

        // the avatar of a comment row (hers, not a man's) opens that user's profile
        row(comments, count(comments) - 1).findViewById(R.id.item_invitation_details_head_img).performClick();
        Intent profile = nextStarted(a);
        assertEquals(UserDataExhibitionActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(Integer.parseInt(fan.uid), profile.getIntExtra("id", 0));

        // A like adds his uid to the post's lovers set.
        a.findViewById(R.id.ll_keep_dianzan).performClick();
        waitFor(() -> p.lovers.contains(me.uid));

        a.findViewById(R.id.img_toolbar_right_icon).performClick();
        // The first entry of the toolbar menu opens a report carrying the author's uid and the
        // diary id as int extras.
        popup().findViewById(R.id.tv1).performClick();
        Intent report = nextStarted(a);
        assertEquals(UserReportingActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(Integer.parseInt(her.uid), report.getIntExtra("reportUserId", 0));
        assertEquals(Integer.parseInt(p.id), report.getIntExtra("dataId", 0));

        // The author's avatar opens her profile by uid.
        a.findViewById(R.id.img_keep_heda).performClick();
        Intent author = nextStarted(a);
        assertEquals(UserDataExhibitionActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(Integer.parseInt(her.uid), author.getIntExtra("id", 0));
    }

    private HisDevelopmentsActivity myDiaries(Store.User me) {
        Bundle b = new Bundle();
        // Both extras are strings, including the id.
        b.putString("Id", me.uid);
        b.putString("type", "wo");
        return launch(HisDevelopmentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HisDevelopmentsActivity.class).putExtras(b));
    }

    @Test
    public void myDiariesPageLikeOpenAndDelete() {
        Store.User me = me(2, 2);
        // Twelve diaries are one more page than fits: 10 on the first page, 2 on the second.
        for (int i = 0; i < 12; i++) {
            diary(me, "日记" + i);
        }
        HisDevelopmentsActivity a = myDiaries(me);
        RecyclerView rv = a.findViewById(R.id.rv_his);
        waitFor(() -> count(rv) == 10);
        SmartRefreshLayout srl = a.findViewById(R.id.refreshLayout_management_list);
        srl.autoLoadMore();
        waitFor(() -> count(rv) == 12 && srl.getState() == RefreshState.None);

        // The first diary created has the latest time, so it heads the list at row 0.
        TrackApi.Post newest = TrackApi.of(server).posts.get(0);
        row(rv, 0).findViewById(R.id.ll_keep_dianzan).performClick();
        waitFor(() -> newest.lovers.contains(me.uid));

        // Tapping the row opens the detail screen with that diary's id.
        row(rv, 0).performClick();
        Intent open = nextStarted(a);
        assertEquals(DiaryDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Integer.parseInt(newest.id), open.getIntExtra("diaryId", 0));

        // the last row came with the second page
        TrackApi.Post last = TrackApi.of(server).posts.get(11);
        row(rv, 11).findViewById(R.id.img_his_gengduo).performClick();
        popup().findViewById(R.id.tv2).performClick();
        // Waits for the store to drop the diary before checking the toast.
        waitFor(() -> !TrackApi.of(server).posts.contains(last));
        waitForToast("删除成功");

        // my own diary is deleted from its page too
        DiaryDetailsActivity d = launch(DiaryDetailsActivity.class, open);
        waitFor(() -> newest.content.equals(((TextView) d.findViewById(R.id.tv_keep_content)).getText().toString()));
        d.findViewById(R.id.img_toolbar_right_icon).performClick();
        popup().findViewById(R.id.tv2).performClick();
        waitFor(d::isFinishing);
        assertFalse(TrackApi.of(server).posts.contains(newest));
    }

    @Test
    public void anEmptyDiaryPageShowsANewDiaryOnRefresh() {
        Store.User me = me(2, 2);
        HisDevelopmentsActivity a = myDiaries(me);
        RecyclerView rv = a.findViewById(R.id.rv_his);
        // With no diaries the list is hidden rather than shown empty.
        waitFor(() -> rv.getVisibility() == View.GONE);
        diary(me, "第一篇");
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout_management_list)).autoRefresh();
        // A refresh brings the new diary in and makes the list visible again.
        waitFor(() -> count(rv) == 1 && rv.getVisibility() == View.VISIBLE);
    }
}
