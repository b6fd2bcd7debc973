/*
 * Tests the topic screen against topics held on the server, a map from id to name in TrackApi. Its
 * action button reads 创建 when no topics exist and 搜索 when some do; creating or tapping a topic
 * finishes the screen with an OK result whose labelName extra names the topic and whose id extra
 * is the topic's server id, or absent for a topic just created.
 */
package com.velvetro.tmmd.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.server.TrackApi;
import com.velvetro.tmmd.ui.track.activity.TrackTopicActivity;

import org.junit.Test;

/**
 * Topic: TrackTopicActivity searches the topics, creates one, and hands the chosen one
 * back. Nothing in the app opens it, so it is opened here as a screen of its own.
 */
public class TopicTest extends TrackTestBase {

    private static String button(TrackTopicActivity screen) {
        // Reads the action button's label, which tells create mode from search mode.
        return ((TextView) screen.findViewById(R.id.tv_search)).getText().toString();
    }

    @Test
    public void noMatchOffersCreateWhichRefusesAnEmptyName() throws Exception {
        signedIn("13800000001", 2);
        TrackTopicActivity screen = launch(TrackTopicActivity.class);
        // With no topics on the server, the button turns to create.
        waitFor(() -> "创建".equals(button(screen)));

        tap(screen.findViewById(R.id.tv_search));
        waitForToast("话题内容不能为空");
        // An empty name makes no topic.
        assertTrue(TrackApi.of(server).topics.isEmpty());

        ((EditText) screen.findViewById(R.id.et_search)).setText("美食探店");
        tap(screen.findViewById(R.id.tv_search));
        waitFor(screen::isFinishing);
        assertTrue(TrackApi.of(server).topics.containsValue("美食探店"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("美食探店", result.getStringExtra("labelName"));
        // A topic created here comes back without an id.
        assertNull(result.getStringExtra("id"));
    }

    @Test
    public void searchNarrowsTheTopicsAndATapChoosesOne() throws Exception {
        Store.User her = otherUser("13900000001", 2);
        // The topics are added through the server as another user before the screen opens.
        call(her, "/app/diary/addDiaryLabel", "labelName", "旅行日记");
        call(her, "/app/diary/addDiaryLabel", "labelName", "美食探店");
        signedIn("13800000001", 1);
        TrackTopicActivity screen = launch(TrackTopicActivity.class);
        waitFor(() -> withText(screen.findViewById(R.id.fl_search_records), "美食探店") != null);
        assertEquals("搜索", button(screen));

        ((EditText) screen.findViewById(R.id.et_search)).setText("旅行");
        tap(screen.findViewById(R.id.tv_search));
        // Searching 旅行 drops 美食探店 and keeps 旅行日记.
        waitFor(() -> withText(screen.findViewById(R.id.fl_search_records), "美食探店") == null);
        assertTrue(withText(screen.findViewById(R.id.fl_search_records), "旅行日记") != null);

        withText(screen.findViewById(R.id.fl_search_records), "旅行日记").performClick();
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("旅行日记", result.getStringExtra("labelName"));
        // The expected id is found by looking the name up among the server's topics.
        String id = TrackApi.of(server).topics.entrySet().stream()
                .filter(e -> e.getValue().equals("旅行日记")).findFirst().get().getKey();
        assertEquals(id, result.getStringExtra("id"));
    }
}
