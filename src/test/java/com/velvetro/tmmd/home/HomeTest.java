package com.velvetro.tmmd.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.AppTest;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Shared setup of the home area's tests: users on the stand-in, tabs, rows, dialogs. */
public abstract class HomeTest extends AppTest {

    private static final java.util.List<ActivityController<?>> OPEN = new java.util.ArrayList<>();

    /** As AppTest.launch, and the screen is closed after the test (the app's list of open screens forgets it). */
    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(controller);
        shadowIdle();
        return controller.get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @After
    public void closeScreens() {
        // ButterKnife takes the next click only after the main loop turned (a shared flag): let it
        // turn before the next test's loop starts empty.
        shadowIdle();
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            try {
                OPEN.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already closed by the app
            }
        }
        OPEN.clear();
    }

    /** Signs in a user of that gender and type (men: 1 member, 2 fee paid, 3 not; women: 2 verified). */
    protected Store.User me(int gender, int type) {
        Store.User u = signedIn("13800000000", gender);
        u.type = type;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("type", type).commit();
        return u;
    }

    /** Registers another user with a nickname, city and birthday. */
    protected Store.User other(String phone, int gender, String nick, String city, String birthday) {
        Store.User u = server.store.register(phone, gender);
        u.nickName = nick;
        u.cityName = city;
        u.birthday = birthday;
        return u;
    }

    /** The fragment of the main screen's tab (tag "tab" + index), or null. */
    protected static Fragment tab(FragmentActivity main, int index) {
        return main.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    /** The home tab's list page of that sort ("near", "up", "new"). */
    protected static Fragment homePage(FragmentActivity main, String sort) {
        for (Fragment f : tab(main, 0).getChildFragmentManager().getFragments()) {
            if (f.getArguments() != null && sort.equals(f.getArguments().getString("type"))) {
                return f;
            }
        }
        return null;
    }

    /** Lays a view out at a phone's size, so that a recycler binds its rows. */
    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 5000);
    }

    protected static View row(RecyclerView rv, int position) {
        layout(rv);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Opens the screen that the activity started last, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = nextStarted(from);
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but was " + next);
        }
        return launch(cls, next);
    }

    /** Whether the activity started that screen last (taking it off the list when so or not). */
    protected static boolean nextStartedIs(Activity from, Class<?> cls) {
        Intent next = nextStarted(from);
        return next != null && cls.getName().equals(next.getComponent().getClassName());
    }

    protected static void assertStarted(Activity from, Class<?> cls) {
        Intent next = nextStarted(from);
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but was " + next);
        }
    }

    /** The latest shown DefaultInfoDialog or DefaultInfoInputDialog (not the progress one), or null. */
    protected static Dialog dialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.content) instanceof TextView) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The message of the latest such dialog ("" when none shows). */
    protected static String message() {
        Dialog d = dialog();
        return d == null ? "" : ((TextView) d.findViewById(R.id.content)).getText().toString();
    }

    protected static void submit(Dialog d) {
        d.findViewById(R.id.submit).performClick();
    }

    /** Clicks the first view under root whose text is the given one. */
    protected static void clickText(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("no view with text " + text);
        }
        v.performClick();
    }

    /** Turns the wheels of the picker dialog that shows last to these indexes and confirms. */
    protected static void pick(int... indexes) {
        Dialog d = ShadowDialog.getLatestDialog();
        java.util.List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
        collect(d.getWindow().getDecorView(), wheels);
        for (int i = 0; i < indexes.length; i++) {
            wheels.get(i).setValue(indexes[i]);
        }
        clickText(d.getWindow().getDecorView(), "确定");
        shadowIdle();
    }

    private static void collect(View v, java.util.List<android.widget.NumberPicker> into) {
        if (v instanceof android.widget.NumberPicker) {
            into.add((android.widget.NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    /** The user picks these files in the gallery (PictureSelector) that the activity opened last. */
    protected static void pickPhotos(Activity activity, String... paths) {
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        if (gallery == null) {
            throw new AssertionError("no gallery opened");
        }
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> list = new java.util.ArrayList<>();
        for (String p : paths) {
            com.luck.picture.lib.entity.LocalMedia m = new com.luck.picture.lib.entity.LocalMedia();
            m.setPath(p);
            m.setRealPath(p);
            m.setCompressed(true);
            m.setCompressPath(p);
            m.setMimeType("image/jpeg");
            list.add(m);
        }
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(list));
        shadowIdle();
    }

    /** The content of the popup window that shows last, or null. */
    protected static View popup() {
        android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null ? null : p.getContentView();
    }

    /** Where the device is (what the location listener stores at the first fix). */
    protected static void locatedIn(String city) {
        com.velvetro.tmmd.util.ReturnUtil.sharedPreferencesMap(RuntimeEnvironment.getApplication(), 121.47f, 31.23f, "上海市", city, city + "人民广场");
    }

    /** Sets the stored own type, as the next session refresh would. */
    protected static void setMyType(int type) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("type", type).commit();
    }

    /** Clicks a view as a user would: ButterKnife's click handlers take one click per main-loop turn. */
    protected static void tap(View v) {
        shadowIdle();
        v.performClick();
    }

    protected static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    protected static void shadowIdle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
