package com.velvetro.tmmd.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.playmate.activity.MultiItemPlaymateActivity;
import com.velvetro.tmmd.ui.playmate.activity.RecruitDetailsActivity;

import org.junit.Test;

/** Playmate recruitments (游伴招募): the main screen's tab 1 and the screens it opens. */
public class PlaymateTest extends InviteTestBase {

    @Test
    public void browseFilterPageOpenAndSignUp() throws Exception {
        Store.User she = other("13900000001", 2, 2);
        int sanya = publishRecruitment(she, "三亚游", "三亚", 2202);
        for (int i = 0; i < 10; i++) {
            publishRecruitment(she, "杭州游" + i, "杭州", 1201);
        }
        me("13800000001", 1, 1);
        grantMediaPermissions();
        grantLocation();
        MainActivity main = mainOnTab(1);
        RecyclerView list = main.findViewById(R.id.rv_playmate_list);
        waitFor(() -> count(list) == 10);
        assertEquals("杭州游9", text(row(list, 0).itemView, R.id.item_playmate_tv_title));

        // the next page brings the eleventh
        loadMore(main.findViewById(R.id.refreshLayout_playmate_list));
        waitFor(() -> count(list) == 11);
        assertEquals("三亚游", text(row(list, 10).itemView, R.id.item_playmate_tv_title));

        // city filter: the picker screen answers with the city, the list shows its recruitments
        click(main, R.id.rl_playmate_city);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MultiItemPlaymateActivity.class.getName(), pick.intent.getComponent().getClassName());
        MultiItemPlaymateActivity picker = launch(MultiItemPlaymateActivity.class, pick.intent);
        RecyclerView provinces = picker.findViewById(R.id.rl_multi);
        row(provinces, 22).itemView.findViewById(R.id.ll_item_multi).performClick(); // 海南 (after 不限城市)
        RecyclerView cities = picker.findViewById(R.id.rl_multi2);
        row(cities, 1).itemView.findViewById(R.id.ll_item_multi).performClick(); // 三亚
        assertTrue(picker.isFinishing());
        Intent answer = shadowOf(picker).getResultIntent();
        assertEquals("三亚", answer.getStringExtra("cityName"));
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), answer);
        waitFor(() -> count(list) == 1);
        assertEquals("三亚", text(main, R.id.tx_playmate_city));

        // sign up with a face photo
        row(list, 0).itemView.findViewById(R.id.img_playmate_entered).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("报名需要发送一张正脸照片(只有Ta能看到)", alertMessage());
        alertButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(pickPhotos(main, photoFile("face.jpg")));
        waitForToast("报名成功");
        JsonArray applicants = api(she, "/app/travel/travelUserList", "travelId", "" + sanya).getAsJsonArray("data");
        assertEquals(1, applicants.size());
        assertEquals(200, storedFile("ss-pub", applicants.get(0).getAsJsonObject().get("travelImg").getAsString()));
        waitFor(() -> !row(list, 0).itemView.findViewById(R.id.img_playmate_entered).isEnabled());

        // open it
        row(list, 0).itemView.performClick();
        RecruitDetailsActivity details = follow(main, RecruitDetailsActivity.class);
        waitFor(() -> "三亚游".equals(text(details, R.id.playmate_tv_details_title)));
        assertEquals("已有1人报名", text(details, R.id.tv_playmate_number));
        assertEquals(View.GONE, details.findViewById(R.id.rv_playmate_details).getVisibility());
    }
}
