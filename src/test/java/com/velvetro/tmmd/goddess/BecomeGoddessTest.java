/*
 * Drives the goddess application and tag screens against the test API server: applying with cover,
 * tag and album photo, adding a tag later from her own page, a submit mixing a refused and an
 * accepted tag, and managing album items in the viewer on her page. Each test signs a user in with
 * use, clicks views and picks files, then checks both the toasts on screen and the server side
 * through Store.User fields or API responses. BecomeGoddessActivity is reached through the list's
 * button with type "renzheng", from her page with type "tianjia", or by a direct intent. Its tag
 * RecyclerView gets an adapter only after loading, so each path waits for that before touching
 * rows.
 */
package com.velvetro.tmmd.goddess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.goddess.activity.BecomeGoddessActivity;
import com.velvetro.tmmd.ui.goddess.activity.MaskedGoddessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A woman becomes a goddess (cover, tags, album through OSS), adds tags, manages her album. */
public class BecomeGoddessTest extends GoddessTest {

    /**
     * Enters the form the way a user does, from the list's button; the intent must carry type
     * "renzheng", and the adapter wait keeps rows from being read before they exist.
     */
    private BecomeGoddessActivity fromList() {
        MaskedGoddessActivity list = launch(MaskedGoddessActivity.class);
        list.findViewById(R.id.ll_goddess_chengwei).performClick();
        Intent next = nextStarted(list);
        assertEquals("renzheng", next.getStringExtra("type"));
        BecomeGoddessActivity a = launch(BecomeGoddessActivity.class, next);
        RecyclerView tags = a.findViewById(R.id.rl_become_biaoqianrenzheng);
        waitFor(() -> tags.getAdapter() != null);
        return a;
    }

    @Test
    public void aWomanAppliesWithCoverTagAndAlbum() throws Exception {
        Store.User her = user(2);
        use(her);
        grantMediaPermissions();
        BecomeGoddessActivity a = fromList();

        // Submitting before anything is picked must be refused for the missing cover.
        a.findViewById(R.id.imt_become_tijiao).performClick();
        waitForToast("请选择封面图");

        // A cover whose upload fails is not sent.
        pickCoverWhileUploadsFail(a, R.id.img_become_fengmian);
        // After the failed upload the server's coverImg is still an empty string.
        assertTrue(call(her, "/app/beauty/beautyDetails", "userId", her.uid).contains("\"coverImg\":\"\""));

        // The cover: cropped photo, uploaded to OSS, set on the server.
        a.findViewById(R.id.img_become_fengmian).performClick();
        // The picked file's name is what the server's cover URL ends with, which the wait below
        // looks for.
        pick(a, "image/jpeg", photoFile("cover.jpg"));
        // Cancelling the progress mid-upload must not stop the cover reaching the server; the wait
        // that follows proves it still arrives.
        cancelProgress(); // back while the photo is on its way
        waitFor(() -> call(her, "/app/beauty/beautyDetails", "userId", her.uid).contains("cover.jpg"));

        // A tag without its texts is refused.
        RecyclerView tags = a.findViewById(R.id.rl_become_biaoqianrenzheng);
        a.findViewById(R.id.imt_become_tijiao).performClick();
        // The first tag row is still empty, so the submit is refused for the missing name and
        // description; resetting the toasts keeps this one from satisfying a later wait.
        waitForToast("标签名称,标签简述为必填项");
        ShadowToast.reset();

        View tag = row(tags, 0);
        type(tag.findViewById(R.id.item_ed_become_name), "运动达人");
        type(tag.findViewById(R.id.item_ed_become_jianshu), "每天跑步五公里");
        // tv1 in the popup leads to the photo picker for this row; the row's delete icon turning
        // visible shows the photo is attached.
        tag.findViewById(R.id.item_img_tianjia1).performClick();
        popup().findViewById(R.id.tv1).performClick();
        pick(a, "image/jpeg", photoFile("tag.jpg"));
        waitFor(() -> row(tags, 0).findViewById(R.id.item_img_shanchu1).getVisibility() == View.VISIBLE);

        // An album photo through OSS.
        a.findViewById(R.id.tv_become_zhaopian).performClick();
        // tv2 in the album popup leads to the picker; afterwards the server holds exactly one
        // album entry whose fileUrl ends with the picked name.
        popup().findViewById(R.id.tv2).performClick();
        pick(a, "image/jpeg", photoFile("album.jpg"));
        waitForToast("上传成功");
        assertEquals(1, her.albums.size());
        assertTrue(String.valueOf(her.albums.get(0).get("fileUrl")).endsWith("album.jpg"));
        ShadowToast.reset();

        a.findViewById(R.id.imt_become_tijiao).performClick();
        waitForToast("提交成功,请耐心等待官方审核");
        assertTrue(a.isFinishing());
        // After a full submit the server sets beautyType to 1, and authList holds both the tag
        // text and its photo's name.
        assertEquals(1, her.beautyType);
        String tagsOnServer = call(her, "/app/beauty/authList");
        assertTrue(tagsOnServer, tagsOnServer.contains("运动达人") && tagsOnServer.contains("tag.jpg"));
    }

    @Test
    public void aGoddessAddsATagLaterFromHerPage() throws Exception {
        Store.User her = goddess("小美");
        use(her);
        grantMediaPermissions();
        // Her page lists her existing tag plus the add footer, so the footer is row 1; clicking it
        // must open the form with type "tianjia".
        com.velvetro.tmmd.ui.goddess.activity.GoddessDataActivity page = openPage(her);
        RecyclerView tagList = page.findViewById(R.id.item_goddess_data_viewpager1_rl_biaoqian);
        assertEquals(2, tagList.getAdapter().getItemCount()); // her tag and the "add" footer
        row(tagList, 1).performClick();
        Intent next = nextStarted(page);
        assertEquals("tianjia", next.getStringExtra("type"));
        BecomeGoddessActivity a = launch(BecomeGoddessActivity.class, next);
        RecyclerView tags = a.findViewById(R.id.rl_become_biaoqianrenzheng);
        waitFor(() -> tags.getAdapter() != null);
        // In tianjia mode the cover picker is gone, so only tags are submitted.
        assertEquals(View.GONE, a.findViewById(R.id.img_become_fengmian).getVisibility());

        // Texts but no photo: the server refuses, the screen stays.
        type(row(tags, 0).findViewById(R.id.item_ed_become_name), "旅行家");
        type(row(tags, 0).findViewById(R.id.item_ed_become_jianshu), "去过三十个城市");
        a.findViewById(R.id.imt_become_tijiao).performClick();
        waitForToast("请上传标签认证的照片或视频");
        // A refused submit leaves the screen open with her edits in place to retry.
        assertTrue(!a.isFinishing());
        ShadowToast.reset();

        row(tags, 0).findViewById(R.id.item_img_tianjia1).performClick();
        popup().findViewById(R.id.tv1).performClick();
        pick(a, "image/jpeg", photoFile("trip.jpg"));
        waitFor(() -> row(tags, 0).findViewById(R.id.item_img_shanchu1).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.imt_become_tijiao).performClick();
        waitForToast("提交成功,请耐心等待官方审核");
        assertTrue(a.isFinishing());
        // Her page hears of it and shows the new tag.
        waitFor(() -> ((RecyclerView) page.findViewById(R.id.item_goddess_data_viewpager1_rl_biaoqian)).getAdapter().getItemCount() == 3);
    }

    @Test
    public void aRefusedTagKeepsTheScreenThoughALaterOneIsAccepted() throws Exception {
        Store.User her = goddess("小美");
        use(her);
        grantMediaPermissions();
        // Opens the form straight in tianjia mode, bypassing her page.
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BecomeGoddessActivity.class).putExtra("type", "tianjia");
        BecomeGoddessActivity a = launch(BecomeGoddessActivity.class, open);
        RecyclerView tags = a.findViewById(R.id.rl_become_biaoqianrenzheng);
        waitFor(() -> tags.getAdapter() != null);
        // ll_become_tianjia adds a second empty row; the count of 2 confirms it before typing.
        a.findViewById(R.id.ll_become_tianjia).performClick();
        waitFor(() -> tags.getAdapter().getItemCount() == 2);
        type(row(tags, 0).findViewById(R.id.item_ed_become_name), "旅行家"); // no photo: refused
        type(row(tags, 0).findViewById(R.id.item_ed_become_jianshu), "去过三十个城市");
        type(row(tags, 1).findViewById(R.id.item_ed_become_name), "美食家");
        type(row(tags, 1).findViewById(R.id.item_ed_become_jianshu), "会做川菜");
        row(tags, 1).findViewById(R.id.item_img_tianjia1).performClick();
        popup().findViewById(R.id.tv1).performClick();
        pick(a, "image/jpeg", photoFile("food.jpg"));
        waitFor(() -> row(tags, 1).findViewById(R.id.item_img_shanchu1).getVisibility() == View.VISIBLE);
        // Row 0 has no photo and row 1 has one; the whole submit gets the photo refusal, and once
        // things are quiet the screen is still open, so the accepted row does not close it.
        a.findViewById(R.id.imt_become_tijiao).performClick();
        waitForToast("请上传标签认证的照片或视频");
        waitForQuiet();
        assertTrue(!a.isFinishing());
    }

    @Test
    public void sheDeletesAnAlbumItemAndMarksAnotherBurnAfterReading() throws Exception {
        Store.User her = goddess("小美");
        // Two image items are seeded through the API with snapchat "2", which shows as an
        // unchecked burn box; ticking it stores 1.
        call(her, "/app/personal/addAlBum", "fileUrl", server.url() + "/a.jpg", "fileType", "image", "snapchat", "2");
        call(her, "/app/personal/addAlBum", "fileUrl", server.url() + "/b.jpg", "fileType", "image", "snapchat", "2");
        use(her);
        com.velvetro.tmmd.ui.goddess.activity.GoddessDataActivity page = openPage(her);
        RecyclerView album = page.findViewById(R.id.item_goddess_data_viewpager1_rv_xiangce);
        assertEquals(2, album.getAdapter().getItemCount());

        // Opening the second item brings up the viewer fragment; settle gives it time to attach
        // before it is looked up.
        row(album, 1).performClick();
        settle(200);
        View viewer = ownViewer(page);
        android.widget.CheckBox burn = viewer.findViewById(R.id.img_dialog_is_yuehou);
        assertTrue(!burn.isChecked());
        viewer.findViewById(R.id.rl_is_yuehoujifen).performClick();
        assertTrue(burn.isChecked());
        // Integer.valueOf(1).equals also checks the type, so only an integer 1 in the server
        // record counts, not the string "1".
        waitFor(() -> Integer.valueOf(1).equals(her.albums.get(1).get("snapchat")));
        // Over to the other item and back: the box shows the flag just set.
        androidx.viewpager.widget.ViewPager pager = viewer.findViewById(R.id.viewPage);
        // Flipping to item 0 and back inside the wait repeats the page switch, so a late server
        // update still gets a fresh read of the box.
        waitFor(() -> {
            pager.setCurrentItem(0);
            pager.setCurrentItem(1);
            return burn.isChecked();
        });

        viewer.findViewById(R.id.tv_dialog_shanchu).performClick();
        // The delete asks for confirmation, and clicking tv_chakanziliao_quxiao in that dialog
        // carries the delete out.
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("确定要删除吗", ((android.widget.TextView) confirm.findViewById(R.id.tv_chakanziliao_jihui)).getText().toString());
        confirm.findViewById(R.id.tv_chakanziliao_quxiao).performClick();
        waitForToast("删除成功");
        assertEquals(1, her.albums.size());
        // The second item, b.jpg, is removed and a.jpg remains; the page's album list then drops
        // to one item too.
        assertTrue(String.valueOf(her.albums.get(0).get("fileUrl")).endsWith("a.jpg"));
        waitFor(() -> ((RecyclerView) page.findViewById(R.id.item_goddess_data_viewpager1_rv_xiangce)).getAdapter().getItemCount() == 1);
    }

    /**
     * Finds the album viewer among the page's fragments by type and returns its root view; throws
     * when none is attached, so the test fails there rather than on a null later.
     */
    private static View ownViewer(com.velvetro.tmmd.ui.goddess.activity.GoddessDataActivity page) {
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.velvetro.tmmd.ui.goddess.fragment.GoddessImageVideoDialogFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("album manager not open");
    }
}
