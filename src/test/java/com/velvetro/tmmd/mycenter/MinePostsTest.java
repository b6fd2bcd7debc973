/*
 * Tests the posts screen UserTrackActivity and the footprints list against the test server. Posts
 * are published through the dynamic endpoint, and the server's TrackApi list is read back to
 * confirm deletes and new posts. The photo flow runs the whole chain: the picker is answered with
 * a file, the release screen is followed, the upload is awaited and the post is submitted. Other
 * tests check that another user's page hides release and delete, and that unverified women and
 * unpaid men are stopped before publishing.
 */
package com.velvetro.tmmd.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.server.TrackApi;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.login.activity.MaleThreshold1Activity;
import com.velvetro.tmmd.ui.mycenter.activity.UserTrackActiivty;
import com.velvetro.tmmd.ui.mycenter.activity.UserTrackActivity;
import com.velvetro.tmmd.ui.track.activity.TrackDetailsActivity;
import com.velvetro.tmmd.ui.track.activity.TrackReleaseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** My posts (UserTrackActivity) from the mine tab. */
public class MinePostsTest extends MineTabBase {

    /**
     * The ll_dt entry on the mine tab must start UserTrackActivity, which follow asserts before
     * launching it.
     */
    private UserTrackActivity openMyPosts(Store.User me) {
        MainActivity main = openMine();
        waitFor(() -> text(mine(main).getView(), R.id.tv_nickname).equals(me.nickName));
        mine(main).getView().findViewById(R.id.ll_dt).performClick();
        return follow(main, UserTrackActivity.class);
    }

    /**
     * The content doubles as the image file name, so each post's media URL differs.
     */
    private void publish(Store.User as, String content) throws Exception {
        post(as, "/app/dynamic/publishDynamic", "content", content, "isImage", "1",
                "fileUrl", server.url() + "/klbd-public/dynamic/" + content + "_40_30.png");
    }

    @Test
    public void listOpenAndDeleteMyPosts() throws Exception {
        Store.User me = signedIn("13800007001", 2, 2);
        publish(me, "first");
        publish(me, "second");
        UserTrackActivity posts = openMyPosts(me);
        RecyclerView list = posts.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, posts.findViewById(R.id.ll_release).getVisibility());
        View newest = row(list, 0);
        // The later post is listed first.
        assertEquals("second", text(newest, R.id.content));
        newest.performClick();
        assertEquals(TrackDetailsActivity.class.getName(), started(posts));

        newest.findViewById(R.id.iv_delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Reading TrackApi confirms that the delete reached the server, not only the adapter.
        assertEquals(1, TrackApi.of(server).posts.size());
        assertEquals("first", TrackApi.of(server).posts.get(0).content);
    }

    @Test
    public void anotherUsersPostsOfferNoReleaseNorDelete() throws Exception {
        signedIn("13800007002", 1, 2);
        Store.User her = other("13800007003", 2);
        publish(her, "hers");
        // Another user's posts are opened by putting her uid in the "id" extra.
        UserTrackActivity posts = launch(UserTrackActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), UserTrackActivity.class).putExtra("id", her.uid));
        RecyclerView list = posts.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, posts.findViewById(R.id.ll_release).getVisibility());
        assertTrue(row(list, 0).findViewById(R.id.iv_delete).getVisibility() != View.VISIBLE);
    }

    @Test
    public void publishPhotosThroughTheTrackScreens() throws Exception {
        Store.User me = signedIn("13800007004", 2, 2); // video verified
        // A city, address and coordinates are written to the default preferences before any screen
        // opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("mapCity", "杭州").putString("mapAddress", "西湖").putFloat("mapLat", 30.25f).putFloat("mapLng", 120.15f).commit();
        // Granting storage and camera permissions up front keeps a permission request from
        // interrupting the picker path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UserTrackActivity posts = openMyPosts(me);
        posts.findViewById(R.id.img_add).performClick();
        posts.findViewById(R.id.ll_sc_photo).performClick();
        // The photo entry starts the picker; answer delivers the picked file as the result of that
        // request, and idling the looper for 250 ms runs the delayed work that starts the release
        // screen.
        answer(posts, picked(photoFile("walk.png")));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(250));

        TrackReleaseActivity release = follow(posts, TrackReleaseActivity.class);
        ((EditText) release.findViewById(R.id.et_content)).setText("湖边散步");
        waitFor(() -> !dialog().isShowing()); // the picture uploads as the screen opens
        release.findViewById(R.id.tv_release).performClick();
        // Waiting for the release screen to finish shows the submit completed before the toast and
        // server state are read.
        waitFor(release::isFinishing);
        assertEquals("您的动态已经提交成功，等待审核中", toast());
        // Only one post exists, so index 0 is the one just published.
        TrackApi.Post p = TrackApi.of(server).posts.get(0);
        assertEquals(me.uid, p.userId);
        assertEquals("湖边散步", p.content);
        assertTrue(p.media, p.media.startsWith(server.url() + "/klbd-public/dynamic/"));
    }

    @Test
    public void publishingAsksUnverifiedWomenToVerifyAndUnpaidMenToPay() {
        Store.User her = signedIn("13800007005", 2, 3);
        UserTrackActivity posts = openMyPosts(her);
        posts.findViewById(R.id.ll_sc_photo).performClick();
        // View.findViewById returns the view itself when the id matches, so this reads the
        // dialog's content text; no screen may start.
        assertEquals("完成视频认证才可以发动态噢！", text(dialog().findViewById(R.id.content), R.id.content));
        assertEquals(null, started(posts));

        // The second half signs in a different user, a man of type 3, and opens his own page by
        // its "id" extra.
        Store.User him = signedIn("13800007006", 1, 3);
        UserTrackActivity his = launch(UserTrackActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), UserTrackActivity.class).putExtra("id", him.uid));
        his.findViewById(R.id.ll_sc_video).performClick();
        assertEquals(MaleThreshold1Activity.class.getName(), started(his));
    }

    @Test
    public void myFootprintsListMyOwnPosts() throws Exception {
        Store.User me = signedIn("13800007007", 2, 2);
        publish(me, "mine");
        publish(other("13800007008", 1), "his");
        UserTrackActiivty footprints = launch(UserTrackActiivty.class);
        RecyclerView list = footprints.findViewById(R.id.recyclerView);
        // The adapter may be null until loading ends; the count of 2 is a header plus my one post,
        // so the other user's post is excluded and mine sits at row 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2); // the header and my post
        assertTrue(findsText(row(list, 1), "mine"));
    }
}
