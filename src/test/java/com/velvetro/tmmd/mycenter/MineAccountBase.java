package com.velvetro.tmmd.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.AppTest;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.mycenter.fragment.MeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the wallet, membership, verification and settings tests of "mine". */
public abstract class MineAccountBase extends AppTest {

    /**
     * EventBus is one per JVM: screens of earlier tests, never destroyed, would still hear this
     * test's events and answer them with their old session.
     */
    @After
    public void forgetEarlierScreens() throws Exception {
        java.lang.reflect.Field f = EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        for (Object subscriber : new java.util.ArrayList<>(((java.util.Map<?, ?>) f.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** A woman, signed in. */
    protected Store.User woman(String phone) {
        return signedIn(phone, 2);
    }

    /** A man who paid the threshold fee (set by code: it opens the app's tabs to him), not a member. */
    protected Store.User man(String phone) {
        Store.User u = signedIn(phone, 1);
        u.type = 2;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("type", 2).commit();
        return u;
    }

    /** The main screen on the "mine" tab, my profile loaded. */
    protected static MainActivity mineTab() {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.ll5));
        waitFor(() -> me(main) != null && me(main).getView() != null
                && !text(me(main).getView(), R.id.tv_nickname).isEmpty());
        return main;
    }

    protected static MeFragment me(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return (MeFragment) f;
            }
        }
        return null;
    }

    /** The screen that from started last (it must be cls), opened with the app's own intent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = nextStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return launch(cls, next);
    }

    protected static void click(View v) {
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** The dialog on top, if showing. */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The shown view under root whose text is s, or null. */
    protected static View withText(View root, String s) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), s);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    protected static boolean shows(Activity a, String s) {
        return withText(a.getWindow().getDecorView(), s) != null;
    }

    /** The row of a RecyclerView (laid out) that shows s, or null. */
    protected static View row(RecyclerView rv, String s) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (withText(rv.getChildAt(i), s) != null) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }
}
