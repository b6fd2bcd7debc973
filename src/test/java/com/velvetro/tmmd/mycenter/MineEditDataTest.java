/*
 * Opens the profile editor from the mine tab and checks that its edits reach the server: a new
 * name, a city chosen through the city picker, and a new avatar. A blank name is refused before
 * anything is sent. openEditor waits until both the tab and the editor show the stored nickname,
 * so every test edits fields that are already loaded.
 */
package com.velvetro.tmmd.mycenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.login.activity.CityChooseActivity;
import com.velvetro.tmmd.ui.mycenter.activity.EditingPersonalDataActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Editing my data and avatar from the mine tab. */
public class MineEditDataTest extends MineTabBase {

    /**
     * Waits for the nickname on the tab and then in the editor, so later setText calls act on
     * loaded fields rather than being overwritten by the load.
     */
    private EditingPersonalDataActivity openEditor(Store.User me) {
        MainActivity main = openMine();
        waitFor(() -> text(mine(main).getView(), R.id.tv_nickname).equals(me.nickName));
        mine(main).getView().findViewById(R.id.edit).performClick();
        EditingPersonalDataActivity edit = follow(main, EditingPersonalDataActivity.class);
        waitFor(() -> text(edit, R.id.ed_data_name).equals(me.nickName));
        return edit;
    }

    @Test
    public void editNameAndCityThroughTheCityPickerAndSave() {
        Store.User me = signedIn("13800002001", 2);
        me.set("height", "165cm");
        EditingPersonalDataActivity edit = openEditor(me);
        assertEquals("165cm", text(edit, R.id.tv_data_shengao));

        ((EditText) edit.findViewById(R.id.ed_data_name)).setText("小雨");
        // The city picker runs as its own activity, so its finish and result are handed back to
        // the editor by hand with receiveResult.
        edit.findViewById(R.id.tv_data_address).performClick();
        Intent pick = nextStarted(edit);
        CityChooseActivity cities = launch(CityChooseActivity.class, pick);
        row(cities.findViewById(R.id.rv_city), 1).performClick(); // 北京 under its province
        assertTrue(cities.isFinishing());
        shadowOf(edit).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("北京", text(edit, R.id.tv_data_address));

        edit.findViewById(R.id.tv_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("小雨", me.nickName);
        assertEquals("北京", me.profile.get("cityName"));
        // Height was never edited, so saving name and city must leave it at "165cm".
        assertEquals("165cm", me.profile.get("height"));
    }

    @Test
    public void anEmptyNameIsRefusedBeforeSending() {
        Store.User me = signedIn("13800002002", 2);
        EditingPersonalDataActivity edit = openEditor(me);
        ((EditText) edit.findViewById(R.id.ed_data_name)).setText("  ");
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入昵称", toast());
        assertTrue(!edit.isFinishing());
        assertEquals("用户" + me.uid, me.nickName);
    }

    @Test
    public void changeAvatarUploadsThePictureAndStoresItsUrl() throws Exception {
        Store.User me = signedIn("13800002003", 1, 2);
        // Storage and camera permissions are granted first, so the avatar tap goes straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        EditingPersonalDataActivity edit = openEditor(me);

        edit.findViewById(R.id.img_my_center_head).performClick();
        String path = photoFile("head.png");
        answer(edit, picked(path));
        waitFor(() -> "头像上传成功".equals(toast()));

        // The stored headImg must point at the test server and return the picked file's exact
        // bytes.
        assertTrue(me.headImg, me.headImg.startsWith(server.url() + "/"));
        try (InputStream in = new URL(me.headImg).openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get(path)), in.readAllBytes());
        }
    }
}
