/*
 * Tests publishing a post, checking both the form's reactions and the post that reaches the
 * server. Media are small files written to the cache dir and handed back as if the gallery
 * returned them; pickerReturns answers the picker intent the screen started last, so it must
 * follow the tap that opened the picker. releaseFromMyTracks walks from the user's track list
 * through the gallery to the publish screen and returns once the upload progress dialog has
 * closed. Storage, camera and location permissions are granted before each test.
 */
package com.velvetro.tmmd.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiDirectory;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.suke.widget.SwitchButton;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.server.TrackApi;
import com.velvetro.tmmd.ui.login.activity.AccountActivity;
import com.velvetro.tmmd.ui.login.activity.MaleThreshold1Activity;
import com.velvetro.tmmd.ui.mycenter.activity.UserTrackActivity;
import com.velvetro.tmmd.ui.track.activity.TrackReleaseActivity;
import com.velvetro.tmmd.ui.track.activity.TrackReleaseMapActivity;
import com.velvetro.tmmd.util.ReturnUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Publishing a post with photos or a video, text, a place and the hide switch. */
public class ReleaseTest extends TrackTestBase {

    @Before
    public void mediaPermissions() {
        // Granted before every test so the gallery, camera and location steps are not refused for
        // lack of them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Picked media as the gallery hands them back: local files with their MIME type. */
    private static LocalMedia media(String name, String mime) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes name the file, so an upload can later be checked by fetching it back and
            // comparing text, as done for p1.jpg.
            out.write(("bytes of " + name).getBytes("UTF-8"));
        }
        LocalMedia m = new LocalMedia();
        m.setPath(file.getPath());
        // The path and MIME type are all the returned media carry here.
        m.setMimeType(mime);
        return m;
    }

    /** Answers the picker that the screen opened last with the media, as PictureSelector does. */
    private static void pickerReturns(Activity screen, LocalMedia... picked) {
        // The intent started last is taken as the picker's, so nothing else may start between the
        // tap and this call.
        Intent picker = nextStarted(screen);
        List<LocalMedia> list = new ArrayList<>();
        java.util.Collections.addAll(list, picked);
        // The media list reaches the screen as an OK result built by PictureSelector.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
    }

    /** From my track list ("mine"): the upload entry (photos or videos), the gallery, then the publish screen. */
    private TrackReleaseActivity releaseFromMyTracks(Store.User me, int entry, LocalMedia... picked) throws Exception {
        UserTrackActivity mine = launch(UserTrackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserTrackActivity.class).putExtra("id", me.uid));
        tap(mine.findViewById(R.id.img_add));
        galleryGuardPassed();
        tap(mine.findViewById(entry));
        // The gallery opens for up to six photos or one video.
        assertEquals(entry == R.id.ll_sc_photo ? 6 : 1,
                com.luck.picture.lib.config.PictureSelectionConfig.getInstance().maxSelectNum);
        pickerReturns(mine, picked);
        // The publish screen is started only after the picked result is handled, so the test waits
        // for it to appear.
        waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null);
        Intent open = nextStarted(mine);
        assertEquals(TrackReleaseActivity.class.getName(), target(open));
        TrackReleaseActivity release = launch(TrackReleaseActivity.class, open);
        // Callers act only after the progress dialog has closed.
        waitUploaded(release);
        return release;
    }

    /** Waits until the chosen media are uploaded (the progress closes). */
    private static void waitUploaded(Activity screen) {
        // Done once the latest dialog is a ProgressDialog that is no longer showing; a dialog of
        // any other type keeps the wait going.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof android.app.ProgressDialog && !d.isShowing();
        });
    }

    private static void nearbyPlace() {
        PoiDirectory.addPlace("南锣鼓巷", "旅游景点;步行街", "北京市", "东城区", "东城区南锣鼓巷", 39.937, 116.403);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.93);
        here.setLongitude(116.40);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void photosTextNearbyPlaceAndHideArePublished() throws Exception {
        Store.User me = signedIn("13800000001", 2);
        // Type 2 is set both on the server user and in stored settings, which lets the publish
        // gates pass.
        me.type = 2;
        storedType(2);
        nearbyPlace();
        TrackReleaseActivity release = releaseFromMyTracks(me, R.id.ll_sc_photo,
                media("p1.jpg", "image/jpeg"), media("p2.jpg", "image/jpeg"));
        RecyclerView grid = release.findViewById(R.id.rv_picture);
        assertEquals(3, grid.getAdapter().getItemCount()); // two photos and the add tile

        ((EditText) release.findViewById(R.id.et_content)).setText("胡同里的午后");
        // 胡同里的午后 is 6 characters, so the counter reads 6 of the 500 allowed.
        assertEquals("6/500", ((TextView) release.findViewById(R.id.tv_residue_num)).getText().toString());
        tap(release.findViewById(R.id.tv_location));
        TrackReleaseMapActivity map = launch(TrackReleaseMapActivity.class, nextStarted(release));
        waitFor(() -> withText(map.getWindow().getDecorView(), "南锣鼓巷") != null);
        clickRow(withText(map.getWindow().getDecorView(), "南锣鼓巷"));
        assertTrue(map.isFinishing());
        // The screen shows the place's address, while the post checked below stores its name and
        // city.
        assertEquals("东城区南锣鼓巷", ((TextView) release.findViewById(R.id.tv_location)).getText().toString());
        SwitchButton hide = release.findViewById(R.id.sw_conceal);
        // Checked on, the hide switch reaches the server as genderHid 1.
        hide.setChecked(true);

        tap(release.findViewById(R.id.tv_release));
        waitForToast("您的动态已经提交成功，等待审核中");
        assertTrue(release.isFinishing());
        TrackApi.Post post = TrackApi.of(server).posts.get(0);
        assertEquals(me.uid, post.userId);
        assertEquals("胡同里的午后", post.content);
        assertEquals("南锣鼓巷", post.address);
        assertEquals("北京市", post.cityName);
        assertEquals(1, post.genderHid);
        // Media URLs arrive joined by commas, one per photo.
        String[] urls = post.media.split(",");
        assertEquals(2, urls.length);
        assertTrue(urls[0].startsWith(server.url() + "/klbd-public/dynamic/"));
        // Fetching the uploaded file's path returns the bytes media wrote, so the upload carried
        // the photo's content.
        assertEquals("bytes of p1.jpg", call(null, new java.net.URL(urls[0]).getPath()));
    }

    @Test
    public void oneVideoIsPublishedAtTheStoredPlaceAndTwoAreRefused() throws Exception {
        Store.User me = signedIn("13800000002", 1);
        me.type = 2; // threshold fee paid
        storedType(2);
        // A place stored in preferences ahead of time appears on the publish screen without
        // visiting the map, and supplies the post's city.
        ReturnUtil.sharedPreferencesMap(RuntimeEnvironment.getApplication(), 121.49f, 31.24f, "上海", "上海市", "外滩");
        TrackReleaseActivity release = releaseFromMyTracks(me, R.id.ll_sc_video, media("v1.mp4", "video/mp4"));
        assertEquals("外滩", ((TextView) release.findViewById(R.id.tv_location)).getText().toString());
        assertEquals(1, ((RecyclerView) release.findViewById(R.id.rv_picture)).getAdapter().getItemCount()); // no add tile
        ((EditText) release.findViewById(R.id.et_content)).setText("江边的风");
        tap(release.findViewById(R.id.tv_release));
        waitForToast("您的动态已经提交成功，等待审核中");
        TrackApi.Post post = TrackApi.of(server).posts.get(0);
        assertTrue(post.media.endsWith(".mp4"));
        // A video post's cover is the video URL itself.
        assertEquals(post.media, post.cover);
        assertEquals("上海市", post.cityName);

        // On the publish screen's own picker, a second video is refused.
        TrackReleaseActivity again = launch(TrackReleaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrackReleaseActivity.class).putExtra("type", 2));
        // Opened with the type extra 2, the screen shows one grid tile, which is tapped to open
        // the media menu.
        RecyclerView grid = again.findViewById(R.id.rv_picture);
        waitFor(() -> grid.getChildCount() == 1);
        tap(grid.getChildAt(0));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        galleryGuardPassed();
        tap(menu.getContentView().findViewById(R.id.tv1));
        Intent picker = nextStarted(again);
        shadowOf(again).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(
                new ArrayList<>(java.util.Arrays.asList(media("v2.mp4", "video/mp4"), media("v3.mp4", "video/mp4")))));
        // Two videos at once are refused with a toast, and no second post is made.
        waitForToast("足迹动态暂只支持上传一个视频文件");
        assertEquals(1, TrackApi.of(server).posts.size());
    }

    @Test
    public void releaseChecksAndGates() throws Exception {
        // Not signed in: to the sign-in screen.
        TrackReleaseActivity visitor = launch(TrackReleaseActivity.class);
        // No one is signed in yet, so releasing goes to sign-in.
        tap(visitor.findViewById(R.id.tv_release));
        assertEquals(AccountActivity.class.getName(), target(nextStarted(visitor)));

        // A man who has not paid the threshold fee is sent to pay it.
        signedIn("13800000001", 1);
        TrackReleaseActivity man = launch(TrackReleaseActivity.class);
        tap(man.findViewById(R.id.tv_release));
        assertEquals(MaleThreshold1Activity.class.getName(), target(nextStarted(man)));

        // A woman without video verification is asked for it.
        signedIn("13800000002", 2);
        TrackReleaseActivity woman = launch(TrackReleaseActivity.class);
        tap(woman.findViewById(R.id.tv_release));
        // The verification gate is a dialog, not a new screen.
        assertTrue(dialogText().contains("完成视频认证才可以发动态噢！"));

        // Verified, an empty form is refused on text, media and place.
        storedType(2);
        // Toasts are cleared so only those from the next tap are collected.
        ShadowToast.reset();
        tap(woman.findViewById(R.id.tv_release));
        List<String> said = new ArrayList<>();
        for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toast text is read from the toast's view; a toast without a view counts as an empty
            // string.
            said.add(t.getView() == null ? "" : allText(t.getView()).trim());
        }
        // One tap reports all three missing parts, text, media and city, each as its own toast.
        assertTrue(said.toString(), said.contains("动态内容不能为空"));
        assertTrue(said.toString(), said.contains("请先选择需要发布的图片"));
        assertTrue(said.toString(), said.contains("请选择城市"));
        // After a pause the screen is still open and the server has no post.
        settle(300);
        assertFalse(woman.isFinishing());
        assertTrue(TrackApi.of(server).posts.isEmpty());
    }
}
