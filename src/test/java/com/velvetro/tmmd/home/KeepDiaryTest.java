/*
 * Tests publishing a diary in KeepDiaryActivity. A verified woman publishes text with two photos,
 * and the stored post gets her id, text, located city and both photos. The text and photos are
 * checked in that order, the text stops at 100 characters, and leaving with a draft asks first. An
 * unverified woman is asked for 500 coins, and with none nothing is posted and she stays on the
 * screen.
 */
package com.velvetro.tmmd.home;

import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.server.TrackApi;
import com.velvetro.tmmd.ui.homePage.activity.KeepDiaryActivity;

import org.junit.Test;

/** Publishing a diary (KeepDiaryActivity; nothing in the program opens it, so it is launched). */
public class KeepDiaryTest extends HomeTest {

    /**
     * Sets the city and grants storage and camera so the picker can open. It then types the text,
     * taps the grid's first cell, which opens the gallery, and hands two photos back.
     */
    private KeepDiaryActivity withTwoPhotos(String text) {
        locatedIn("上海市");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        KeepDiaryActivity a = launch(KeepDiaryActivity.class);
        ((EditText) a.findViewById(R.id.et_keep_content)).setText(text);
        RecyclerView grid = a.findViewById(R.id.keep_release);
        row(grid, 0).performClick();
        shadowIdle();
        // The gallery opened with room for 6 photos.
        assertEquals(6, PictureSelectionConfig.getInstance().maxSelectNum);
        pickPhotos(a, photoFile("d1.jpg"), photoFile("d2.jpg"));
        // Three cells: the two photos plus the cell that adds more.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        return a;
    }

    @Test
    public void aVerifiedWomanPublishesADiaryWithPhotos() {
        Store.User me = me(2, 2);
        KeepDiaryActivity a = withTwoPhotos("周末去爬山");
        // The screen finishing and the success toast both come before the post is read from
        // TrackApi.
        tap(a, R.id.tv_keep_release);
        waitFor(a::isFinishing);
        waitForToast("发布成功");
        TrackApi.Post p = TrackApi.of(server).posts.get(0);
        assertEquals(me.uid, p.userId);
        assertEquals("周末去爬山", p.content);
        // The address is the city given to locatedIn in withTwoPhotos.
        assertEquals("上海市", p.address);
        // The media field holds one comma-separated entry per photo, so two photos give two parts.
        assertEquals(2, p.media.split(",").length);
    }

    @Test
    public void theTextAndPhotosAreCheckedAndADraftAsksBeforeLeaving() {
        me(2, 2);
        locatedIn("上海市");
        KeepDiaryActivity a = launch(KeepDiaryActivity.class);
        // An empty text is refused before the photos are checked, and a text without photos is
        // then refused.
        tap(a, R.id.tv_keep_release);
        waitForToast("请输入动态内容");
        EditText text = a.findViewById(R.id.et_keep_content);
        text.setText("好天气");
        tap(a, R.id.tv_keep_release);
        waitForToast("请上传图片");
        // typing goes on past 100 characters: the 101st is taken back
        text.setText("");
        text.setSelection(0);
        for (int i = 0; i < 101; i++) {
            text.getText().insert(text.getSelectionEnd(), "字");
        }
        assertEquals(100, text.getText().length());
        assertEquals("还剩0字", ((TextView) a.findViewById(R.id.tx_keep_num)).getText().toString());

        // With a draft, the back button opens a popup and the screen stays open until the popup's
        // button is clicked.
        tap(a, R.id.img_dongtai_fanhui);
        assertEquals("动态未发布,是否退出", ((TextView) popup().findViewById(R.id.tv_chakanziliao_jihui)).getText().toString());
        assertFalse(a.isFinishing());
        popup().findViewById(R.id.tv_chakanziliao_quxiao).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void anUnverifiedWomanIsAsked500CoinsShortOfWhichNothingIsPublished() {
        // An unverified woman (type 3) with no coins.
        Store.User me = me(2, 3);
        KeepDiaryActivity a = withTwoPhotos("周末去爬山");
        tap(a, R.id.tv_keep_release);
        waitFor(() -> popup() != null && popup().findViewById(R.id.popup_zhifu_jiesuo) != null);
        assertEquals("付费发布(500浪花币)", ((TextView) popup().findViewById(R.id.popup_zhifu_jiesuo)).getText().toString());
        popup().findViewById(R.id.popup_zhifu_jiesuo).performClick();
        waitFor(() -> popup().findViewById(R.id.tv_yemain_zhifu) != null);
        popup().findViewById(R.id.tv_yemain_zhifu).performClick();
        waitForToast("浪花币不足，请先充值");
        // The failed payment posts nothing, takes no coins and keeps the screen open.
        assertTrue(TrackApi.of(server).posts.isEmpty());
        assertEquals(0, me.coinNum);
        assertFalse(a.isFinishing());
    }
}
