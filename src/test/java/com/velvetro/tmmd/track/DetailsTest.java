/*
 * Opens posts from the dynamics feed as a user does and checks the details screen. It covers the
 * author's nickname and address, images opening the photo dialog at the tapped index, and taps
 * that start the profile and report screens. It also checks a video starting the player and
 * deletion of my own posts from details and from feed rows. openFromFeed hosts a fresh
 * TrackFragment, finds its "all" child list through allList, taps the row with the text, and
 * launches details from the intent the feed started. rowOf climbs from a text view to its list
 * row, so tests can reach that row's delete mark.
 */
package com.velvetro.tmmd.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.server.TrackApi;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.track.activity.TrackDetailsActivity;
import com.velvetro.tmmd.ui.track.activity.TrackVideoPlayActivity;
import com.velvetro.tmmd.ui.track.fragment.TrackFragment;
import com.velvetro.tmmd.widget.photoDialog.PhotoDialog;

import org.junit.Test;

import cn.jzvd.Jzvd;

/** One post opened from the feed: text, images, video, author; deleting my own. */
public class DetailsTest extends TrackTestBase {

    /**
     * The tab's child fragments are told apart by their "type" argument, and only the "all" one
     * whose view exists supplies the list. The one-slot array carries the result out of the
     * lambda.
     */
    private static RecyclerView allList(TrackFragment page) {
        RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if ("all".equals(f.getArguments().getString("type")) && f.getView() != null) {
                    found[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the post with that text from the dynamics feed, as a user taps it. */
    private TrackDetailsActivity openFromFeed(String content) {
        // Each call hosts a new fragment, so the feed is loaded afresh from the server.
        TrackFragment page = new TrackFragment();
        FragmentActivity activity = host(page);
        RecyclerView all = allList(page);
        waitFor(() -> withText(all, content) != null);
        clickRow(withText(all, content));
        Intent open = nextStarted(activity);
        assertEquals(TrackDetailsActivity.class.getName(), target(open));
        TrackDetailsActivity details = launch(TrackDetailsActivity.class, open);
        // Equality with the tapped text confirms that details loaded that post and not another.
        waitFor(() -> content.equals(((TextView) details.findViewById(R.id.content)).getText().toString()));
        return details;
    }

    @Test
    public void postShowsTextImagesFullScreenAndItsAuthor() throws Exception {
        Store.User her = otherUser("13900000001", 2);
        her.nickName = "小雨";
        publishImages(her, "西湖的傍晚", "杭州", server.url() + "/klbd-public/a.jpg", server.url() + "/klbd-public/b.jpg");
        signedIn("13800000001", 1);

        TrackDetailsActivity details = openFromFeed("西湖的傍晚");
        assertEquals("小雨", ((TextView) details.findViewById(R.id.nickname)).getText().toString());
        // A post published with city 杭州 shows its address as 杭州某地.
        assertEquals("杭州某地", ((TextView) details.findViewById(R.id.address)).getText().toString());
        // Another user's post offers 举报 in this slot, and my own offers 删除 instead, as seen below.
        assertEquals("举报", ((TextView) details.findViewById(R.id.tv_more)).getText().toString());
        RecyclerView images = details.findViewById(R.id.recyclerView);
        waitFor(() -> images.getChildCount() == 2);

        tap(images.getChildAt(1));
        Fragment photos = details.getSupportFragmentManager().findFragmentByTag("photo");
        assertTrue(photos instanceof PhotoDialog);
        // Tapping the second image opens the dialog at index 1 with both URLs.
        assertEquals(1, photos.getArguments().getInt("currentPosition"));
        assertEquals(2, photos.getArguments().getStringArrayList("imageData").size());

        tap(details.findViewById(R.id.header));
        Intent profile = nextStarted(details);
        assertEquals(UserDetailActivity.class.getName(), target(profile));
        assertEquals(her.uid, profile.getStringExtra("arg_tag"));

        tap(details.findViewById(R.id.tv_more));
        Intent report = nextStarted(details);
        assertEquals(UserReportingActivity.class.getName(), target(report));
        assertEquals(2, report.getIntExtra("reportType", 0));
        // The report screen gets report type 2 and the author's uid parsed to an int.
        assertEquals(Integer.parseInt(her.uid), report.getIntExtra("reportUserId", 0));
    }

    @Test
    public void videoPostPlaysInThePlayer() throws Exception {
        Store.User him = otherUser("13900000002", 1);
        String video = server.url() + "/klbd-public/dynamic/v_720_1280_8.mp4";
        // isImage "2" publishes the file as a video, so the details list holds a single media row.
        call(him, "/app/dynamic/publishDynamic", "content", "海边的视频", "fileUrl", video, "isImage", "2",
                "cityName", "厦门", "address", "厦门", "lng", "118.1", "lat", "24.5", "genderHid", "0");
        signedIn("13800000001", 2);
        TrackDetailsActivity details = openFromFeed("海边的视频");
        RecyclerView media = details.findViewById(R.id.recyclerView);
        waitFor(() -> media.getChildCount() == 1);
        tap(media.getChildAt(0));
        Intent play = nextStarted(details);
        assertEquals(TrackVideoPlayActivity.class.getName(), target(play));
        assertEquals(video, play.getStringExtra("arg_tag"));

        TrackVideoPlayActivity player = launch(TrackVideoPlayActivity.class, play);
        Jzvd jz = player.findViewById(R.id.jz_video);
        // The player is set to the same URL the details screen passed it.
        assertEquals(video, jz.jzDataSource.getCurrentUrl().toString());
    }

    @Test
    public void myOwnPostIsDeletedFromDetailsAndFromTheFeed() throws Exception {
        Store.User her = otherUser("13900000001", 2);
        publishImages(her, "她的动态", "杭州", server.url() + "/klbd-public/h.jpg");
        Store.User me = signedIn("13800000001", 1);
        publishImages(me, "我的第一条", "北京", server.url() + "/klbd-public/m1.jpg");
        publishImages(me, "我的第二条", "北京", server.url() + "/klbd-public/m2.jpg");
        TrackApi track = TrackApi.of(server);

        TrackDetailsActivity details = openFromFeed("我的第一条");
        assertEquals("删除", ((TextView) details.findViewById(R.id.tv_more)).getText().toString());
        tap(details.findViewById(R.id.tv_more));
        // Deleting from details closes the screen and shows 删除成功.
        waitFor(details::isFinishing);
        waitForToast("删除成功");
        assertFalse(track.posts.stream().anyMatch(p -> p.content.equals("我的第一条")));

        // In the feed only my own rows offer the delete mark.
        TrackFragment page = new TrackFragment();
        host(page);
        RecyclerView all = allList(page);
        waitFor(() -> withText(all, "她的动态") != null && withText(all, "我的第二条") != null);
        assertNotNull(rowOf(withText(all, "我的第二条")).findViewById(R.id.iv_delete));
        // On other users' rows the mark stays in the layout but is INVISIBLE.
        assertEquals(View.INVISIBLE, rowOf(withText(all, "她的动态")).findViewById(R.id.iv_delete).getVisibility());
        rowOf(withText(all, "我的第二条")).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> withText(all, "我的第二条") == null);
        // Only her post is left, because both of mine are gone.
        assertEquals(1, track.posts.size());
    }

    private static View rowOf(View inRow) {
        View v = inRow;
        // The view must sit inside a RecyclerView row; otherwise the climb runs past the top of
        // the hierarchy and fails on a null parent.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
