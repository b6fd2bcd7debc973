package com.velvetro.tmmd.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.velvetro.tmmd.AppTest;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.mycenter.fragment.MyCenterFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Helpers of the mine-tab tests: the mine tab, list rows, picked media, started screens. */
abstract class MineTabBase extends AppTest {

    /** A signed-in user of the given type (paid and verified states are set here, among the tests). */
    protected Store.User signedIn(String phone, int gender, int type) {
        Store.User user = signedIn(phone, gender);
        user.type = type;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("type", type).commit();
        return user;
    }

    /** The main screen on its "mine" tab (tab 4), once the tab has shown what it loads. */
    protected static MainActivity openMine() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.ll5).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab4") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab4").getView() != null);
        return main;
    }

    /** The older "my centre" tab, hosted where the tabs live, once it shows my name. */
    protected static MyCenterFragment openCentre(Store.User me) {
        MainActivity main = launch(MainActivity.class);
        MyCenterFragment centre = new MyCenterFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_container, centre, "centre").commitNow();
        waitFor(() -> text(centre.getView(), R.id.tv_my_center_name).equals(me.nickName));
        return centre;
    }

    protected static Fragment mine(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("tab4");
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view of a list row, after laying the list out (scrolled to it if need be). */
    protected static View row(RecyclerView list, int position) {
        lay(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.scrollToPosition(position);
            lay(list);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static void lay(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
    }

    /** The screen the activity started last: asserts its class and opens it with that intent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = nextStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** The intent of the screen started last, by any context. */
    protected static Intent lastStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** Whether the screen started last, by any context, is of this class (taking it off the list). */
    protected static boolean nextStartedIs(Class<? extends Activity> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent != null && cls.getName().equals(intent.getComponent().getClassName());
    }

    /** The class name of the screen the activity started last, or null. */
    protected static String started(Activity from) {
        Intent intent = nextStarted(from);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Runs what is due on the main looper (fragment transactions, posted work). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last. */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        return popup.getContentView();
    }

    /** An album item kept on the server, as an upload leaves it. */
    protected static Map<String, Object> albumItem(Store.User user, int id, String type, int snapchat) {
        Map<String, Object> item = new ConcurrentHashMap<>();
        item.put("id", id);
        item.put("fileType", type);
        item.put("fileUrl", "http://127.0.0.1/klbd-public/photo/" + id + ("video".equals(type) ? ".mp4" : ".png"));
        item.put("imgUrl", "video".equals(type) ? "http://127.0.0.1/klbd-public/photo/" + id + ".png" : "");
        item.put("snapchat", snapchat);
        user.albums.add(item);
        return item;
    }

    /** What another user (or this one) does on the stand-in directly: a form POST with the session; the body. */
    protected String post(Store.User as, String path, String... keysAndValues) throws Exception {
        String body = postForm(as, path, keysAndValues);
        assertTrue(body, body.startsWith("{\"code\":0"));
        return body;
    }

    /** Another signed-in user of the stand-in. */
    protected Store.User other(String phone, int gender) {
        return server.store.signIn(server.store.register(phone, gender));
    }

    /** Clicks the view under root that shows exactly this text. */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no \"" + text + "\"", view);
        view.performClick();
    }

    protected static boolean findsText(View root, String text) {
        return findText(root, text) != null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The picker's answer: the files picked (compressed as the picker does, to the same file). */
    protected static Intent picked(String... paths) {
        List<LocalMedia> media = new ArrayList<>();
        for (String path : paths) {
            LocalMedia m = new LocalMedia();
            m.setPath(path);
            m.setCompressPath(path);
            m.setCompressed(true);
            m.setMimeType("image/png");
            media.add(m);
        }
        return PictureSelector.putIntentResult(media);
    }

    /** The picker's answer for one video. */
    protected static Intent pickedVideo(String path) {
        LocalMedia m = new LocalMedia();
        m.setPath(path);
        m.setMimeType("video/mp4");
        List<LocalMedia> media = new ArrayList<>();
        media.add(m);
        return PictureSelector.putIntentResult(media);
    }

    /** Delivers the result of the screen that the activity started last. */
    protected static void answer(Activity from, Intent result) {
        Intent request = nextStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), request);
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, result);
    }
}
