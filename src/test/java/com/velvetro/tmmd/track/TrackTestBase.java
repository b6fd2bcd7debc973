package com.velvetro.tmmd.track;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvetro.tmmd.AppTest;
import com.velvetro.tmmd.server.Store;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shared setup of the track tests: posts published by other users, and ways to read screens. The
 * screen is tall enough to show a few feed rows at once.
 */
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1600dp")
public abstract class TrackTestBase extends AppTest {

    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * Each test starts with a fresh EventBus and no places in the map's place data: screens of
     * earlier tests in the same JVM stay registered on the old bus.
     */
    @org.junit.Before
    public void freshBusAndPlaces() {
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        com.baidu.mapapi.search.core.PoiDirectory.reset();
    }

    /** Calls the API stand-in as the given user's app would; returns the answer's body. */
    protected String call(Store.User as, String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(server.url() + path).post(form.build());
        if (as != null) {
            request.header("token", as.token);
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /** Another user, signed in on the stand-in only. */
    protected Store.User otherUser(String phone, int gender) {
        return server.store.signIn(server.store.register(phone, gender));
    }

    /** A dynamic with images published by the user through the API. */
    protected void publishImages(Store.User author, String content, String city, String... urls) throws Exception {
        call(author, "/app/dynamic/publishDynamic", "content", content, "fileUrl", String.join(",", urls),
                "isImage", "1", "cityName", city, "address", city + "某地", "lng", "116.4", "lat", "39.9", "genderHid", "0");
    }

    /** A fragment shown alone in a plain activity, as a host screen would show it. */
    protected static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Texts of the shown TextViews with that id under root, in layout order. */
    protected static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, out);
            }
        }
    }

    /**
     * Turns the wheels of the picker on screen to the given indexes, as a user scrolls them
     * (each turn tells the picker, which refills a linked second wheel), and confirms.
     */
    protected static void pick(int... indexes) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        List<android.widget.NumberPicker> wheels = new ArrayList<>();
        wheels(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < indexes.length; i++) {
            android.widget.NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(indexes[i]);
            android.widget.NumberPicker.OnValueChangeListener l =
                    org.robolectric.util.ReflectionHelpers.getField(wheel, "mOnValueChangeListener");
            if (l != null && old != indexes[i]) {
                l.onValueChange(wheel, old, indexes[i]);
            }
        }
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    private static void wheels(View v, List<android.widget.NumberPicker> out) {
        if (v instanceof android.widget.NumberPicker) {
            out.add((android.widget.NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Clicks the list row (the RecyclerView's child) that holds the view. */
    protected static void clickRow(View inRow) {
        View v = inRow;
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Taps a view as a user does, one tap a frame: ButterKnife's click listeners ignore a second
     * click until the main looper has run.
     */
    protected static void tap(View v) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        v.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** All shown texts under root, joined by newlines. */
    protected static String allText(View v) {
        StringBuilder sb = new StringBuilder();
        allText(v, sb);
        return sb.toString();
    }

    private static void allText(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                allText(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The text of the dialog shown last. */
    protected static String dialogText() {
        return allText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The user type the app keeps from its last login info (what the gates read). */
    protected static void storedType(int type) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putInt("type", type).commit();
    }

    /** The screen class the last started intent names. */
    protected static String target(android.content.Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The shown view whose text is exactly text, or null. */
    protected static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && !(v instanceof android.widget.EditText) && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
