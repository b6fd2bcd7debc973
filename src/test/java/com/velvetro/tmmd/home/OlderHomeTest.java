/*
 * Tests UserDataExhibitionActivity and the city picker MultiItemActivity. On a man's profile, a
 * verified woman follows him and opens a chat, his diaries and a report. A negative rating whose
 * screenshot cannot upload must not be recorded. The picker returns its pinned nearby name and
 * code for the first row, or a real province's city. Profiles open with an int "id" in a Bundle,
 * and the test waits until the name shows.
 */
package com.velvetro.tmmd.home;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.AppTest;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.homePage.activity.HisDevelopmentsActivity;
import com.velvetro.tmmd.ui.homePage.activity.MultiItemActivity;
import com.velvetro.tmmd.ui.homePage.activity.UserDataExhibitionActivity;
import com.velvetro.tmmd.ui.invitation.activity.UserReportingActivity;
import com.velvetro.tmmd.ui.news.chat.ChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** The older profile (UserDataExhibitionActivity) and the single city picker (MultiItemActivity). */
public class OlderHomeTest extends HomeTest {

    private UserDataExhibitionActivity open(Store.User u) {
        Bundle b = new Bundle();
        b.putInt("id", Integer.parseInt(u.uid));
        UserDataExhibitionActivity a = launch(UserDataExhibitionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDataExhibitionActivity.class).putExtras(b));
        // Waits for the shown name to equal the user's nickname, so later clicks act on loaded
        // data.
        waitFor(() -> u.nickName.equals(((TextView) a.findViewById(R.id.tv_my_center_name)).getText().toString()));
        return a;
    }

    @Test
    public void aVerifiedWomanSeesHisProfileFollowsChatsAndReports() {
        Store.User me = me(2, 2);
        Store.User him = other("13900000002", 1, "阿强", "北京", "1990-01-01");
        UserDataExhibitionActivity a = open(him);

        a.findViewById(R.id.ll_exhibition_guanzhu).performClick();
        waitFor(() -> me.follows.contains(him.uid));

        a.findViewById(R.id.ll_exhibition_siliao).performClick();
        // Waited for, because the chat screen starts only after work on the main loop.
        waitFor(() -> nextStartedIs(a, ChatActivity.class));

        a.findViewById(R.id.rl_exhibition_dongtai).performClick();
        Intent diaries = nextStarted(a);
        assertEquals(HisDevelopmentsActivity.class.getName(), diaries.getComponent().getClassName());
        assertEquals(him.uid, diaries.getStringExtra("Id"));
        // The diaries screen gets the user's id as a string under "Id" and the type "ta".
        assertEquals("ta", diaries.getStringExtra("type"));

        a.findViewById(R.id.img_my_center_set_up).performClick();
        // The settings icon opens a popup whose tv1 starts the report with reportType 4.
        popup().findViewById(R.id.tv1).performClick();
        Intent report = nextStarted(a);
        assertEquals(UserReportingActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(4, report.getIntExtra("reportType", 0));
    }

    @Test
    public void aNegativeRatingWhoseScreenshotFailsToUploadIsNotSent() {
        Store.User me = me(1, 1);
        Store.User her = other("13900000003", 2, "小丽", "上海", "1995-01-01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        UserDataExhibitionActivity a = open(her);
        a.findViewById(R.id.ll_exhibition_pingjia).performClick();
        waitFor(() -> popup() != null && popup().findViewById(R.id.btnCance_pingjia) != null);
        View rating = popup();
        rating.findViewById(R.id.btnCance_pingjia).performClick(); // 匿名评价
        rating.findViewById(R.id.tv_tanchubulimao).performClick();
        // The same button is clicked twice, as the inline comments say: first for an anonymous
        // rating and then, after tv_tanchubulimao, to submit. Confirming the dialog then opens the
        // gallery for the screenshot.
        rating.findViewById(R.id.btnCance_pingjia).performClick(); // 提交: a negative one asks for a screenshot
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null); // the gallery
        // The upload path is added to server.down before the photo is picked, so the screenshot
        // upload fails.
        server.down.add("/ss-pub/");
        pickPhotos(a, photoFile("shot.jpg"));
        // Waits for the progress to show first, so waitForQuiet does not return before the upload
        // has started.
        waitFor(AppTest::progressShowing);
        waitForQuiet();
        // The rating count stays 0, so the rating was never sent.
        assertTrue(postForm(me, "/app/user/showEvaluate", "userId", her.uid).contains("\"evaluateNum\":0"));
    }

    @Test
    public void theCityPickerAnswersNearbyOrOneCity() {
        me(1, 1);
        MultiItemActivity near = launch(MultiItemActivity.class);
        RecyclerView provinces = near.findViewById(R.id.rl_multi);
        // The first province row, then its first city row, finishes the picker with these pinned
        // values.
        row(provinces, 0).findViewById(R.id.ll_item_multi).performClick();
        RecyclerView cities = near.findViewById(R.id.rl_multi2);
        row(cities, 0).findViewById(R.id.ll_item_multi).performClick();
        assertTrue(near.isFinishing());
        assertEquals(2457, shadowOf(near).getResultCode());
        assertEquals("附近", shadowOf(near).getResultIntent().getStringExtra("cityName"));
        assertEquals("98998", shadowOf(near).getResultIntent().getStringExtra("cityCode"));

        MultiItemActivity one = launch(MultiItemActivity.class);
        provinces = one.findViewById(R.id.rl_multi);
        // Reads the row texts before clicking, and then checks that the result's name equals the
        // clicked city.
        String province = ((TextView) row(provinces, 1).findViewById(R.id.tv_item_text_multi_1)).getText().toString();
        row(provinces, 1).findViewById(R.id.ll_item_multi).performClick();
        cities = one.findViewById(R.id.rl_multi2);
        String city = ((TextView) row(cities, 0).findViewById(R.id.tv_item_text_multi_1)).getText().toString();
        row(cities, 0).findViewById(R.id.ll_item_multi).performClick();
        assertEquals(city, shadowOf(one).getResultIntent().getStringExtra("cityName"));
        // Both texts are non-empty, so the equality above is not just two empty strings matching.
        assertFalse(city.isEmpty() || province.isEmpty());
    }
}
