/*
 * Tests MyInviteActivity in its two modes, chosen by the "index" extra: travel posts (0) and
 * invitations (1), with "arg_tag" naming whose list is shown. Data is seeded by posting to the
 * travel and invite publish endpoints as a given user. The screen is then opened either from the
 * mine tab or by launching it with an explicit intent. Tests check rows, detail screens and
 * deletion for the owner, the hidden controls for another user, and the redirects on the publish
 * path.
 */
package com.velvetro.tmmd.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.login.activity.MaleThreshold1Activity;
import com.velvetro.tmmd.ui.mycenter.activity.MyInviteActivity;
import com.velvetro.tmmd.ui.rush.activity.InviteDetailActivity;
import com.velvetro.tmmd.ui.rush.activity.TourDetailsActivity;
import com.velvetro.tmmd.ui.rush.activity.TourReleaseActivity;
import com.velvetro.tmmd.ui.track.activity.LXCityActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** My travel posts (index 0, from the mine tab) and my invitations (index 1). */
public class MineInvitesTest extends MineTabBase {

    /**
     * Every field is fixed except the start place, which is how the two posts are told apart after
     * a delete; the image URL is built on server.url() so it points at the test server.
     */
    private void travel(Store.User as, String startPlace) throws Exception {
        post(as, "/app/travel/publishTravel", "travelType", "travel", "destination", "三亚", "startPlace", startPlace,
                "arriveTime", "2030-05-01", "content", "一起去海边", "imgUrl", server.url() + "/klbd-public/travel/a_40_30.png");
    }

    private void invitation(Store.User as, String destination) throws Exception {
        post(as, "/app/invite/publishInvite", "destination", destination, "departureTime", "2030-06-01", "departureLimit", "3天",
                "departureMethod", "自驾", "content", "找个旅伴", "imgUrl", server.url() + "/klbd-public/invite/a_40_30.png");
    }

    /**
     * Entering through the ll_lx entry, rather than launching directly, checks that the mine tab
     * starts MyInviteActivity with the intent it builds.
     */
    private MyInviteActivity openMyTravels(Store.User me) {
        MainActivity main = openMine();
        waitFor(() -> text(mine(main).getView(), R.id.tv_nickname).equals(me.nickName));
        mine(main).getView().findViewById(R.id.ll_lx).performClick();
        return follow(main, MyInviteActivity.class);
    }

    /**
     * Launches the invitations mode directly for any user, so the same helper serves both the
     * owner and the other-user test.
     */
    private static MyInviteActivity invitationsOf(Store.User user) {
        return launch(MyInviteActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyInviteActivity.class)
                .putExtra("arg_tag", user.uid).putExtra("index", 1));
    }

    @Test
    public void myTravelPostsListOpenAndDelete() throws Exception {
        Store.User me = signedIn("13800008001", 1, 2);
        me.coinNum = 100; // set among the tests: publishing costs coins past the free ones
        travel(me, "杭州");
        travel(me, "上海");
        MyInviteActivity travels = openMyTravels(me);
        RecyclerView list = travels.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, travels.findViewById(R.id.ll_release).getVisibility());
        row(list, 0).performClick();
        assertEquals(TourDetailsActivity.class.getName(), started(travels));

        // Row 0 is the later post from 上海; after deleting it, inviteSelf is queried on the server
        // and its body doubles as the failure message.
        row(list, 0).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> "删除成功".equals(toast()));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        String left = post(me, "/app/travel/inviteSelf", "userId", me.uid);
        assertTrue(left, left.contains("杭州") && !left.contains("上海"));
    }

    @Test
    public void myInvitationsListOpenAndDelete() throws Exception {
        Store.User me = signedIn("13800008002", 2, 2);
        invitation(me, "大理");
        MyInviteActivity invites = invitationsOf(me);
        RecyclerView list = invites.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The issue button shows only because the list belongs to the signed-in user.
        assertEquals(View.VISIBLE, invites.findViewById(R.id.iv_issue).getVisibility());
        row(list, 0).performClick();
        assertEquals(InviteDetailActivity.class.getName(), started(invites));

        row(list, 0).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> "删除成功".equals(toast()));
        // Deleting the only invitation leaves the list empty, and the empty-state view replaces
        // it.
        waitFor(() -> invites.findViewById(R.id.ll_not_data).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void anotherUsersInvitationsCannotBeDeletedNorAddedTo() throws Exception {
        // Signed in as a man while viewing her list: both the issue button and each row's delete
        // stay hidden.
        signedIn("13800008003", 1, 2);
        Store.User her = other("13800008004", 2);
        her.type = 2;
        invitation(her, "丽江");
        MyInviteActivity invites = invitationsOf(her);
        RecyclerView list = invites.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, invites.findViewById(R.id.iv_issue).getVisibility());
        assertTrue(row(list, 0).findViewById(R.id.iv_delete).getVisibility() != View.VISIBLE);
    }

    @Test
    public void publishATravelThroughTheRushScreens() {
        Store.User me = signedIn("13800008005", 1, 2);
        MyInviteActivity travels = openMyTravels(me);
        // The release entry starts the city picker, which is launched from the intent the
        // application recorded last.
        travels.findViewById(R.id.ll_release_lx).performClick();
        LXCityActivity cities = launch(LXCityActivity.class, lastStarted());
        RecyclerView area = cities.findViewById(R.id.rv_city);
        // Each row of rv_city holds its own nested list; clicking the first inner row starts
        // TourReleaseActivity with the travel type and chosen city as extras.
        row(row(area, 0).findViewById(R.id.recyclerView), 0).performClick(); // 北京
        Intent release = lastStarted();
        assertEquals(TourReleaseActivity.class.getName(), release.getComponent().getClassName());
        assertEquals("旅行", release.getStringExtra("travelType"));
        assertEquals("北京", release.getStringExtra("destination"));

        // The second entry starts the release with a different travel type, with no city picked.
        travels.findViewById(R.id.ll_release_cc).performClick();
        assertEquals("出差", lastStarted().getStringExtra("travelType"));
    }

    @Test
    public void anUnpaidManIsSentToPayBeforePublishing() {
        // A man of type 3 is stopped before publishing in both modes and sent to
        // MaleThreshold1Activity instead.
        Store.User me = signedIn("13800008006", 1, 3);
        MyInviteActivity travels = launch(MyInviteActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyInviteActivity.class)
                .putExtra("arg_tag", me.uid).putExtra("index", 0));
        travels.findViewById(R.id.ll_release_lx).performClick();
        assertEquals(MaleThreshold1Activity.class.getName(), started(travels));
        MyInviteActivity invites = invitationsOf(me);
        invites.findViewById(R.id.iv_issue).performClick();
        assertEquals(MaleThreshold1Activity.class.getName(), started(invites));
    }
}
