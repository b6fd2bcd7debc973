/*
 * Exercises the follow, fans and visitor screens reached from the mine tab against the test
 * server's Store. Relations are seeded through the follow endpoint with post, or by editing a
 * Store.User's follows, fans and visitors directly. Each test then clicks rows and buttons and
 * checks which screen starts, which toast shows, and how those sets change on both users. The
 * gender and type passed to signedIn and other decide which actions the app refuses and how many
 * visitors it reveals.
 */
package com.velvetro.tmmd.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.mycenter.activity.MyFansListActviity;
import com.velvetro.tmmd.ui.mycenter.activity.MyfollowListActviity;
import com.velvetro.tmmd.ui.mycenter.activity.VideoAuthenticationActivity;
import com.velvetro.tmmd.ui.mycenter.activity.VipCenterActivity;
import com.velvetro.tmmd.ui.mycenter.activity.VisitorListActivity;

import org.junit.Test;

/** Whom I follow, my fans and my visitors. */
public class MineFollowsTest extends MineTabBase {

    /**
     * Waiting until the nickname matches the signed-in user ensures the page has loaded the
     * profile before any entry on it is clicked.
     */
    private MainActivity mineLoaded(Store.User me) {
        MainActivity main = openMine();
        waitFor(() -> text(mine(main).getView(), R.id.tv_nickname).equals(me.nickName));
        return main;
    }

    @Test
    public void myFollowsOpenAProfileAndUnfollow() throws Exception {
        // Gender 2 for me and 1 for both others keeps every follow cross-gender, so the server
        // accepts both posts.
        Store.User me = signedIn("13800005001", 2);
        Store.User a = other("13800005002", 1);
        Store.User b = other("13800005003", 1);
        // Naming b lets the top row be identified by text, which proves the later follow is listed
        // first.
        b.nickName = "阿斌";
        post(me, "/app/follow/focusUser", "userId", a.uid);
        post(me, "/app/follow/focusUser", "userId", b.uid);
        MainActivity main = mineLoaded(me);
        mine(main).getView().findViewById(R.id.ll_gz).performClick();

        MyfollowListActviity follows = follow(main, MyfollowListActviity.class);
        RecyclerView list = follows.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("阿斌", text(row(list, 0), R.id.nickname)); // newest first
        row(list, 0).performClick();
        assertEquals(UserDetailActivity.class.getName(), started(follows));

        // Row 0 is b, so its follow button undoes that follow; polling me.follows waits for the
        // server round trip, then both sides of the relation are checked and a's follow must
        // survive.
        row(list, 0).findViewById(R.id.follow).performClick();
        waitFor(() -> !me.follows.contains(b.uid));
        assertTrue(me.follows.contains(a.uid));
        assertFalse(b.fans.contains(me.uid));
    }

    @Test
    public void myFansFollowBackOnlyTheOtherGender() throws Exception {
        Store.User me = signedIn("13800005004", 2);
        Store.User man = other("13800005005", 1);
        Store.User woman = other("13800005006", 2);
        // The man's follow goes through the server, so it fills both his follows and my fans.
        post(man, "/app/follow/focusUser", "userId", me.uid);
        me.fans.add(woman.uid); // an earlier follow (the server now refuses same-gender ones)
        woman.follows.add(me.uid);
        MyFansListActviity fans = launch(MyFansListActviity.class);
        RecyclerView list = fans.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The woman's row is expected first and the man's second; the positions are read once and
        // reused for every later click.
        View womanRow = row(list, 0);
        View manRow = row(list, 1);
        assertEquals(woman.nickName, text(womanRow, R.id.item_main_list_item_name));
        manRow.performClick();
        assertEquals(UserDetailActivity.class.getName(), started(fans));

        // Following back a same-gender fan is refused with a toast and changes nothing, while the
        // man's row succeeds; the last assertion shows the refusal left no follow behind.
        womanRow.findViewById(R.id.img_main_guanzhu).performClick();
        assertEquals("同性之间不能关注哦", toast());
        manRow.findViewById(R.id.img_main_guanzhu).performClick();
        waitFor(() -> me.follows.contains(man.uid));
        assertFalse(me.follows.contains(woman.uid));
    }

    @Test
    public void visitorsPastTheFreeOnesAskAnUnpaidManToBecomeAMember() throws Exception {
        Store.User me = signedIn("13800005007", 1, 2); // threshold paid, not a member
        long t = System.currentTimeMillis();
        // Five visitors with timestamps t to t+4; only i == 4 gives gender 1, so the newest
        // visitor matches my own gender and the other four are women.
        for (int i = 0; i < 5; i++) {
            me.visitors.put(other("1380000510" + i, i == 4 ? 1 : 2).uid, t + i); // the newest a man
        }
        MainActivity main = mineLoaded(me);
        View page = mine(main).getView();
        // The badge counts all five visitors, and opening the entry clears it.
        assertEquals("5", text(page, R.id.roundTextView));
        page.findViewById(R.id.ll_skgw).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.roundTextView).getVisibility());

        VisitorListActivity visitors = follow(main, VisitorListActivity.class);
        RecyclerView list = visitors.findViewById(R.id.recyclerView);
        // A non-member sees 3 rows; the lock banner reports the remaining 5 - 3 = 2.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, visitors.findViewById(R.id.ll_lock).getVisibility());
        assertEquals("还有2位访客看过你", text(visitors, R.id.tv_lock));
        // Row 0 is the newest visitor, the man, so his detail is refused as same-gender; row 1 is
        // a woman and her profile opens.
        row(list, 0).performClick();
        assertEquals("同性之间不能查看详情哦", toast());
        row(list, 1).performClick();
        assertEquals(UserDetailActivity.class.getName(), started(visitors));
        visitors.findViewById(R.id.tv_unlock).performClick();
        assertEquals(VipCenterActivity.class.getName(), started(visitors));

        // A freshly launched list reads the new type: all 5 rows show and the lock banner is gone.
        me.type = 1; // a member, set among the tests
        VisitorListActivity all = launch(VisitorListActivity.class);
        RecyclerView allList = all.findViewById(R.id.recyclerView);
        waitFor(() -> allList.getAdapter().getItemCount() == 5);
        assertEquals(View.GONE, all.findViewById(R.id.ll_lock).getVisibility());
    }

    @Test
    public void anUnverifiedWomanUnlocksVisitorsThroughVideoVerification() {
        // A woman of type 3 with four male visitors sees 3 of them, so the banner reports 4 - 3 =
        // 1.
        Store.User me = signedIn("13800005008", 2, 3);
        long t = System.currentTimeMillis();
        for (int i = 0; i < 4; i++) {
            me.visitors.put(other("1380000520" + i, 1).uid, t + i);
        }
        VisitorListActivity visitors = launch(VisitorListActivity.class);
        RecyclerView list = visitors.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("还有1位访客看过你", text(visitors, R.id.tv_lock));
        visitors.findViewById(R.id.tv_unlock).performClick();
        // nextStartedIs reads the application's started list and removes what it reads, so polling
        // keeps checking until the verification screen comes up.
        waitFor(() -> nextStartedIs(VideoAuthenticationActivity.class));
    }
}
