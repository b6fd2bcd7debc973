/*
 * Drives the album screens against the test server and checks both what the screen shows and what
 * the signed-in user's Store.User record holds. Items are seeded into the user's album with
 * albumItem before a screen opens, so the first load already includes them. Two screens are
 * covered. The mine tab's grid puts an "add" tile first while there is room, and opens a "photo"
 * dialog fragment for viewing. The older centre fragment has its own list, a viewer dialog with a
 * burn-after-reading box and delete, a restore action for burned photos, and a video upload.
 * Uploads answer the app's picker with files from photoFile or a video path, then read the stored
 * bytes back from the server URL.
 */
package com.velvetro.tmmd.mycenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.mycenter.activity.MyPhotosActivity;
import com.velvetro.tmmd.ui.mycenter.activity.OtherActivity;
import com.velvetro.tmmd.ui.mycenter.fragment.MyCenterFragment;
import com.velvetro.tmmd.ui.mycenter.fragment.VideoFragment;
import com.velvetro.tmmd.ui.mycenter.view.ImageVideoDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/** My album, on the mine tab, in its grid and on the older "my centre" tab. */
public class MineAlbumTest extends MineTabBase {

    /**
     * Covers the full add path: the empty album, the picker, the upload toast, the stored URL and
     * bytes, and then the full-screen viewer opened on the right photo.
     */
    @Test
    public void addPhotosFromTheMineTabAndViewThemFullScreen() throws Exception {
        Store.User me = signedIn("13800003001", 2);
        MainActivity main = openMine();
        View page = mine(main).getView();
        RecyclerView album = page.findViewById(R.id.recyclerViewXc);
        // A fresh user has no album items, so the adapter holds just the add tile.
        waitFor(() -> album.getAdapter().getItemCount() == 1); // only the "add" tile

        // Position 0 is the add tile; answer then hands two picked files back to the main activity
        // as the picker's result.
        row(album, 0).performClick();
        String a = photoFile("a.png");
        String b = photoFile("b.png");
        answer(main, picked(a, b));
        // Three tiles means the add tile plus both uploaded photos.
        waitFor(() -> album.getAdapter().getItemCount() == 3);
        assertEquals("上传成功", toast());
        assertEquals(2, me.albums.size());
        // Index 1 is the second picked file, b, so the byte check below also shows that upload
        // order is kept.
        String url = (String) me.albums.get(1).get("fileUrl");
        assertTrue(url, url.startsWith(server.url() + "/klbd-public/photo/"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get(b)), in.readAllBytes());
        }

        // Adapter position 2 is the second photo because the add tile sits at 0. The viewer's
        // currentPosition is 1 because it counts photos only.
        row(album, 2).performClick();
        idle();
        DialogFragment photos = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("photo");
        assertNotNull(photos);
        assertEquals(1, photos.getArguments().getInt("currentPosition"));
        assertEquals(2, photos.getArguments().getStringArrayList("imageData").size());
    }

    /**
     * Seventeen seeded photos leave room for the add tile. Picking six would make 23, which is
     * over the server's limit of 20, so nothing is stored.
     */
    @Test
    public void albumLimitsTheAddTileAtEighteenAndTheServerAtTwenty() throws Exception {
        Store.User me = signedIn("13800003008", 2);
        for (int i = 0; i < 17; i++) {
            albumItem(me, 700 + i, "image", 2);
        }
        MainActivity main = openMine();
        RecyclerView album = mine(main).getView().findViewById(R.id.recyclerViewXc);
        // 17 photos plus the add tile gives the 18 tiles.
        waitFor(() -> album.getAdapter().getItemCount() == 18); // 17 photos after the "add" tile
        row(album, 0).performClick();
        String[] six = new String[6];
        for (int i = 0; i < six.length; i++) {
            six[i] = photoFile("p" + i + ".png");
        }
        answer(main, picked(six));
        waitFor(() -> "相册最多有20张照片或视频".equals(toast()));
        // The refused batch leaves the album at its seeded 17 items.
        assertEquals(17, me.albums.size());

        albumItem(me, 717, "image", 2); // now 18: no "add" tile, the first tile is the first photo
        // The mine tab is opened again so the grid reloads with 18 items. With no add tile,
        // position 0 is the first photo.
        MainActivity again = openMine();
        RecyclerView full = mine(again).getView().findViewById(R.id.recyclerViewXc);
        waitFor(() -> full.getAdapter().getItemCount() == 18);
        row(full, 0).performClick();
        idle();
        // This tap starts no activity; it opens the viewer at index 0 instead.
        assertEquals(null, started(again));
        DialogFragment photos = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("photo");
        assertEquals(0, photos.getArguments().getInt("currentPosition"));

        albumItem(me, 718, "image", 2);
        albumItem(me, 719, "image", 2); // 20 on the older centre tab
        // At 20 items both centre upload buttons, photo and album, must refuse before any picker
        // opens.
        MyCenterFragment centre = openCentre(me);
        centre.getView().findViewById(R.id.tv_shangchuan_zhaopian).performClick();
        assertEquals("相册最多有20张照片或视频", toast());
        centre.getView().findViewById(R.id.tv_shangchuan).performClick();
        assertEquals("相册最多有20张照片或视频", toast());
    }

    /**
     * Opens the full grid from xc_more. The grid has no add tile, so it shows exactly the two
     * seeded photos.
     */
    @Test
    public void myPhotosGridDeletesAPhotoOnLongPress() {
        Store.User me = signedIn("13800003002", 2);
        albumItem(me, 901, "image", 2);
        albumItem(me, 902, "image", 2);
        MainActivity main = openMine();
        View page = mine(main).getView();
        waitFor(() -> ((RecyclerView) page.findViewById(R.id.recyclerViewXc)).getAdapter().getItemCount() == 3);

        page.findViewById(R.id.xc_more).performClick();
        MyPhotosActivity photos = follow(main, MyPhotosActivity.class);
        RecyclerView grid = photos.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Row 1 is item 902. After the confirm dialog, the server keeps only 901.
        row(grid, 1).performLongClick();
        assertEquals("删除这张照片？", text(dialog().findViewById(R.id.content), R.id.content));
        dialog().findViewById(R.id.submit).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", toast());
        assertEquals(1, me.albums.size());
        assertEquals(901, me.albums.get(0).get("id"));
    }

    /**
     * Item 911 starts at snapchat 2 and 912 at 1. Per the upload test, 2 is the normal, not
     * burn-after-reading, state.
     */
    @Test
    public void centreAlbumTogglesBurnAfterReadingAndDeletesAnItem() {
        Store.User me = signedIn("13800003003", 2);
        Map<String, Object> first = albumItem(me, 911, "image", 2);
        albumItem(me, 912, "image", 1);
        MyCenterFragment centre = openCentre(me);
        RecyclerView album = centre.getView().findViewById(R.id.rv_my_xiangce);
        assertEquals(2, album.getAdapter().getItemCount());

        row(album, 0).performClick();
        idle();
        ImageVideoDialogFragment viewer = (ImageVideoDialogFragment) centre.getParentFragmentManager().findFragmentByTag("");
        assertNotNull(viewer);
        View v = viewer.getView();
        // Tapping row 0 opens the viewer on the first of two items, so the position reads "1/2".
        assertEquals("1/2", text(v, R.id.tv_position));
        v.findViewById(R.id.rl_is_yuehoujifen).performClick();
        // Tapping the burn-after-reading row flips the first item's stored flag to 1, and the box
        // shows it checked.
        waitFor(() -> Integer.valueOf(1).equals(first.get("snapchat")));
        assertTrue(((android.widget.CheckBox) v.findViewById(R.id.img_dialog_is_yuehou)).isChecked());
        // Over to the next item and back: the box shows the flag just set.
        androidx.viewpager.widget.ViewPager pager = v.findViewById(R.id.viewPage);
        // Retried until it holds: paging away and back rebinds page 0, and the rebound box must
        // read the flag just stored, not the value the page first loaded with.
        waitFor(() -> {
            pager.setCurrentItem(1);
            pager.setCurrentItem(0);
            return ((android.widget.CheckBox) v.findViewById(R.id.img_dialog_is_yuehou)).isChecked();
        });

        v.findViewById(R.id.tv_dialog_shanchu).performClick();
        assertEquals("确定要删除吗", text(dialog().findViewById(R.id.tv_chakanziliao_jihui), R.id.tv_chakanziliao_jihui));
        dialog().findViewById(R.id.tv_chakanziliao_quxiao).performClick(); // "确定"
        // Confirming removes 911 on the server and leaves only 912.
        waitFor(() -> me.albums.size() == 1);
        assertEquals(912, me.albums.get(0).get("id"));
        waitFor(() -> "删除成功".equals(toast()));
        // The viewer's counter shrinks with the list, from "1/2" to "1/1".
        assertEquals("1/1", text(v, R.id.tv_position));
    }

    /**
     * Item 932 is a video at row 1, so the viewer opens on it as "2/2" and shows a VideoFragment
     * page.
     */
    @Test
    public void centreAlbumPlaysAVideoItemAndATapOnItsCoverCloses() {
        Store.User me = signedIn("13800003007", 2);
        albumItem(me, 931, "image", 2);
        Map<String, Object> video = albumItem(me, 932, "video", 2);
        MyCenterFragment centre = openCentre(me);
        row(centre.getView().findViewById(R.id.rv_my_xiangce), 1).performClick();
        idle();
        ImageVideoDialogFragment viewer = (ImageVideoDialogFragment) centre.getParentFragmentManager().findFragmentByTag("");
        View v = viewer.getView();
        assertEquals("2/2", text(v, R.id.tv_position));
        // The video page is looked up among the viewer's child fragments, where its views live.
        View page = null;
        for (androidx.fragment.app.Fragment f : viewer.getChildFragmentManager().getFragments()) {
            if (f instanceof VideoFragment) {
                page = f.getView();
            }
        }
        // Tapping img_video starts OtherActivity with the item's fileUrl as "url" and its id as
        // "id".
        page.findViewById(R.id.img_video).performClick();
        android.content.Intent play = nextStarted(centre.getActivity());
        assertEquals(OtherActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.get("fileUrl"), play.getStringExtra("url"));
        assertEquals(932, play.getIntExtra("id", 0));
        launch(OtherActivity.class, play);

        page.findViewById(R.id.imageView_video).performClick();
        idle();
        // Any of these three states counts as closed, since dismissal may still be in progress
        // when checked.
        assertTrue(viewer.isRemoving() || viewer.getDialog() == null || !viewer.getDialog().isShowing());
    }

    /**
     * Each burned entry is written as "viewerUid/itemId", so one entry shows as one person.
     */
    @Test
    public void centreRestoresBurnedPhotos() {
        Store.User me = signedIn("13800003004", 2);
        albumItem(me, 921, "image", 1);
        Store.User viewer = server.store.register("13800003005", 1);
        me.burned.add(viewer.uid + "/921");
        MyCenterFragment centre = openCentre(me);
        assertEquals("已有1人焚毁了你的照片", text(centre.getView(), R.id.tv_my_center_duoshaoren));

        centre.getView().findViewById(R.id.tv_my_huifu).performClick();
        popup().findViewById(R.id.tv_chakanziliao_shiyong).performClick(); // "确认"
        waitFor(() -> "恢复成功".equals(toast()));
        // Restore empties the burned set on the server, and the counter then refreshes to 0
        // people.
        assertTrue(me.burned.isEmpty());
        waitFor(() -> text(centre.getView(), R.id.tv_my_center_duoshaoren).equals("已有0人焚毁了你的照片"));
    }

    /**
     * Uploads a video from the centre screen and checks that it is stored with a .jpg cover, its
     * original file name and normal burn flag 2.
     */
    @Test
    public void centreUploadsAnAlbumVideoWithItsCover() throws Exception {
        Store.User me = signedIn("13800003006", 2);
        MyCenterFragment centre = openCentre(me);
        MainActivity main = (MainActivity) centre.getActivity();
        // A short recording on the device, whose first frame becomes the cover.
        String video = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4").getAbsolutePath();
        // The clip is 4096 zero bytes; its length is checked again once it has been uploaded.
        Files.write(Paths.get(video), new byte[4096]);
        Bitmap frame = Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888);
        // Registers the bitmap as this path's frame, so the app can take a cover from it.
        ShadowMediaMetadataRetriever.addFrame(video, -1, frame);

        centre.getView().findViewById(R.id.tv_shangchuan).performClick();
        popup().findViewById(R.id.tv2).performClick(); // normal, not burn after reading
        answer(main, pickedVideo(video));
        waitFor(() -> me.albums.size() == 1);
        Map<String, Object> item = me.albums.get(0);
        assertEquals("video", item.get("fileType"));
        assertEquals(2, item.get("snapchat"));
        String videoUrl = (String) item.get("fileUrl");
        String coverUrl = (String) item.get("imgUrl");
        assertTrue(videoUrl, videoUrl.endsWith("clip.mp4"));
        assertTrue(coverUrl, coverUrl.endsWith(".jpg"));
        // The bytes went to the OSS stand-in, under the older screens' bucket.
        String key = videoUrl.substring(videoUrl.indexOf("/photo/") + 1);
        try (InputStream in = new URL(server.url() + "/ss-pub/" + key).openStream()) {
            assertEquals(4096, in.readAllBytes().length);
        }
        waitFor(() -> "上传成功".equals(toast()));
        RecyclerView album = centre.getView().findViewById(R.id.rv_my_xiangce);
        waitFor(() -> album.getAdapter().getItemCount() == 1);
    }
}
