package com.velvetro.tmmd.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import android.os.Bundle;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.velvetro.tmmd.AppTest;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.news.fragment.NewsFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the message-tab tests: other users, IM sign-in, the tab, views by text. */
public abstract class NewsTestBase extends AppTest {

    private static final List<ActivityController<?>> launched = new ArrayList<>();

    /** As AppTest.launch; the activity is destroyed after the test (so its IM listeners go). */
    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        launched.add(controller);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> c : launched) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        launched.clear();
    }

    /** Another user, signed in on the server (so also imported into IM). */
    protected Store.User other(String phone, int gender) {
        return server.store.signIn(server.store.register(phone, gender));
    }

    /** Makes user the app's signed-in user (as signedIn does for a new one). */
    protected static void session(Store.User user) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putString("token", user.token)
                .putString("uid", user.uid)
                .putString("Sign", user.sign)
                .putInt("gender", user.gender)
                .putInt("type", user.type)
                .putBoolean("main", true)
                .commit();
    }

    /** The latest dialog, when it is showing and shows text. */
    protected static android.app.Dialog dialogShowing(String text) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), text) ? d : null;
    }

    /** Posts a form to the stand-in as user (null: signed out) and returns its answer's data; fails on an error code. */
    protected JsonElement api(Store.User user, String path, String... keyValues) {
        String body = postForm(user, path, keyValues);
        JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
        assertEquals(path + ": " + body, 0, answer.get("code").getAsInt());
        return answer.get("data");
    }

    /** A travel invite published by owner (who must be entitled: a member man or verified woman). */
    protected String invite(Store.User owner, String destination) {
        return api(owner, "/app/invite/publishInvite", "destination", destination, "departureTime", "2030-01-01",
                "departureLimit", "3天", "departureMethod", "自驾", "content", "一起去玩", "imgUrl", "x.jpg",
                "targetId", "3").getAsString();
    }

    /** Logs the app's user in to IM the way AllUtils.startByUser does. */
    protected static void imLogin(Store.User me) {
        boolean[] ok = {false};
        TUIKit.login(me.uid, me.sign, new com.tencent.qcloud.tim.uikit.base.IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                ok[0] = true;
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                throw new AssertionError(errMsg);
            }
        });
        if (!ok[0]) {
            throw new AssertionError("IM login did not answer");
        }
    }

    /** The main screen switched to the messages tab (tab 3). */
    protected static MainActivity messagesTab() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.ll4).performClick();
        waitFor(() -> newsFragment(main) != null && newsFragment(main).getView() != null);
        return main;
    }

    protected static NewsFragment newsFragment(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                return (NewsFragment) f;
            }
        }
        return null;
    }

    /** The shown fragment of that class in the activity, or null. */
    protected static <F extends Fragment> F fragment(FragmentActivity a, Class<F> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** The list of the fragment of that class, once it shows a row with text. */
    protected static RecyclerView listShowing(FragmentActivity a, Class<? extends Fragment> cls, String text) {
        waitFor(() -> fragment(a, cls) != null
                && row((RecyclerView) fragment(a, cls).getView().findViewById(R.id.recyclerView), text) != null);
        return fragment(a, cls).getView().findViewById(R.id.recyclerView);
    }

    /** The messages tab's screen for a category, opened as NewsFragment opens it. */
    protected static <T extends Activity> T category(Class<T> cls) {
        Bundle b = new Bundle();
        b.putBoolean("xiaoxi", false);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        intent.putExtras(b);
        return launch(cls, intent);
    }

    /** The activity started last from anywhere in the app, or null. */
    protected static Intent started() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void assertStarted(Intent intent, Class<?> cls) {
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    /** The activity that from started last, opened as it would be. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = nextStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        org.junit.Assert.assertEquals(cls.getName(), next.getComponent().getClassName());
        return launch(cls, next);
    }

    /** Shown TextViews under root whose text contains s. */
    protected static List<TextView> texts(View root, String s) {
        List<TextView> out = new ArrayList<>();
        collect(root, s, out);
        return out;
    }

    private static void collect(View v, String s, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), s, out);
            }
        }
    }

    /** Whether a shown TextView under root has exactly the text s. */
    protected static boolean showsExactly(View root, String s) {
        for (TextView t : texts(root, s)) {
            if (t.getText().toString().equals(s)) return true;
        }
        return false;
    }

    protected static boolean shows(View root, String s) {
        return !texts(root, s).isEmpty();
    }

    protected static boolean shows(Activity a, String s) {
        return shows(a.getWindow().getDecorView(), s);
    }

    /** The row view of a RecyclerView (laid out) that shows s, or null. */
    protected static View row(RecyclerView rv, String s) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shows(rv.getChildAt(i), s)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    protected static void click(View v) {
        assertNotNull(v);
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
