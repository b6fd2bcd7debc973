package com.velvetro.tmmd.goddess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.velvetro.tmmd.AppTest;
import com.velvetro.tmmd.server.Store;

import org.robolectric.RuntimeEnvironment;


/** Shared setup of the goddess tests: a man and a woman on the API stand-in, sessions, look-ups. */
public abstract class GoddessTest extends AppTest {

    private long phones = 13900000000L;

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPENED = new java.util.ArrayList<>();

    /** As AppTest.launch, and the screen is closed after the test (its EventBus subscription ends). */
    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> c = org.robolectric.Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(c);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return c.get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @org.junit.After
    public void closeScreens() {
        for (org.robolectric.android.controller.ActivityController<?> c : OPENED) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        OPENED.clear();
    }

    /** A user registered and signed in on the stand-in (not in the app). */
    protected Store.User user(int gender) {
        return server.store.signIn(server.store.register(String.valueOf(++phones), gender));
    }

    /** A woman who made herself a goddess on the stand-in: a cover and an approved tag. */
    protected Store.User goddess(String nickName) throws Exception {
        Store.User her = user(2);
        her.nickName = nickName;
        call(her, "/app/beauty/cover", "img", server.url() + "/files/cover.jpg");
        call(her, "/app/beauty/authBeauty", "authName", "温柔体贴", "authDetails", "轻声细语",
                "authImg", server.url() + "/files/tag.jpg", "authVideo", "");
        assertEquals(1, her.beautyType);
        return her;
    }

    /** Stores the user's session in the app, as its login does. */
    protected void use(Store.User u) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("token", u.token).putString("uid", u.uid).putString("Sign", u.sign)
                .putInt("gender", u.gender).putInt("type", u.type).putInt("yearVip", u.yearVip)
                .putInt("beautyType", u.beautyType).putBoolean("main", true)
                .commit();
    }

    /** A request of another client of the stand-in (the other user acting elsewhere); the answer's body. */
    protected String call(Store.User u, String path, String... kv) {
        String body = postForm(u, path, kv);
        if (!body.contains("\"code\":0")) {
            throw new AssertionError(path + " -> " + body);
        }
        return body;
    }

    protected <T extends Activity> T launchWith(Class<T> cls, String key, int value) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        i.putExtra(key, value);
        return launch(cls, i);
    }

    /** Waits until a popup window is showing. */
    protected static void waitPopup() {
        waitFor(() -> {
            android.widget.PopupWindow w = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return w != null && w.isShowing();
        });
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        android.widget.PopupWindow w = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", w);
        return w.getContentView();
    }

    /** Lays a RecyclerView out tall enough and returns the view of the row at the position. */
    protected static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        androidx.recyclerview.widget.RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** A goddess's page as a viewer opens it, once her profile and the viewer's chat data have come. */
    protected com.velvetro.tmmd.ui.goddess.activity.GoddessDataActivity openPage(Store.User her) throws Exception {
        com.velvetro.tmmd.ui.goddess.activity.GoddessDataActivity page =
                launchWith(com.velvetro.tmmd.ui.goddess.activity.GoddessDataActivity.class, "id", Integer.parseInt(her.uid));
        TextView name = page.findViewById(com.velvetro.tmmd.R.id.tv_goddess_data_name);
        waitFor(() -> her.nickName.contentEquals(name.getText()));
        settle(600);
        return page;
    }

    /** She taps the cover view and picks a photo while OSS uploads fail; returns once the screen has given up. */
    protected void pickCoverWhileUploadsFail(Activity activity, int coverId) {
        server.down.add("/ss-pub/");
        activity.findViewById(coverId).performClick();
        pick(activity, "image/jpeg", photoFile("lost.jpg"));
        waitFor(AppTest::progressShowing);
        waitForQuiet();
        server.down.clear();
        galleryGuardPassed();
    }

    /** The user picks these files in the gallery (PictureSelector) that the activity opened last. */
    protected static void pick(Activity activity, String mimeType, String... paths) {
        // The last screen opened for a result (plain starts are in the same queue with code -1).
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = null;
        for (org.robolectric.shadows.ShadowActivity.IntentForResult next;
             (next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (next.requestCode >= 0) {
                gallery = next;
            }
        }
        assertNotNull("no gallery opened", gallery);
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> list = new java.util.ArrayList<>();
        for (String p : paths) {
            com.luck.picture.lib.entity.LocalMedia m = new com.luck.picture.lib.entity.LocalMedia();
            m.setPath(p);
            m.setRealPath(p);
            m.setCompressed(true);
            m.setCompressPath(p);
            m.setMimeType(mimeType);
            list.add(m);
        }
        org.robolectric.Shadows.shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(list));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        galleryGuardPassed();
    }

    protected static void grantMediaPermissions() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
    }

    protected static void type(View edit, String text) {
        ((android.widget.EditText) edit).setText(text);
    }

    protected static String started(Activity from) {
        Intent next = nextStarted(from);
        assertNotNull("nothing started", next);
        return next.getComponent().getClassName();
    }
}
