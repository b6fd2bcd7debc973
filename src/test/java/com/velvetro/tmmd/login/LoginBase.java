package com.velvetro.tmmd.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.TextView;

import com.velvetro.tmmd.AppTest;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.login.activity.AccountActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-in tests: a user's hands on the screens (type, tap, follow the next screen). */
abstract class LoginBase extends AppTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next screen the app started (it must be cls), opened with the app's own intent. */
    static <T extends Activity> T follow(Class<T> cls) {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen started, expected " + cls.getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return launch(cls, next);
    }

    /** Forgets the screens started so far. */
    static void forgetStarted() {
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drop
        }
    }

    /** The next started intent, or null; for screens that are only looked at, not opened. */
    static Intent nextIntent() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps a view as a user can: it must be shown and enabled. */
    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void tap(View view) {
        assertTrue("view not shown", view.isShown());
        assertTrue("view not enabled", view.isEnabled());
        view.performClick();
        // Lets the click's posted work run (ButterKnife re-arms its listeners this way).
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast: the app's own (ToastUtils draws it in its view) or a plain one. */
    static String toast() {
        Toast latest = ShadowToast.getLatestToast();
        if (latest == null) {
            return null;
        }
        TextView view = firstText(latest.getView());
        return view != null ? view.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static TextView firstText(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = firstText(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The title in the base title bar. */
    static String title(Activity activity) {
        return text(activity, R.id.base_toolbar_title);
    }

    static String pref(String key) {
        return String.valueOf(PreferenceManager.getDefaultSharedPreferences(app()).getAll().get(key));
    }

    /** What the phone-entry screen asks for before it sends anything. */
    static void grantStorageAndCamera() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Enters the number on the phone-entry screen and waits for the screen the server's answer opens. */
    static <T extends Activity> T enterPhone(String phone, Class<T> next) {
        grantStorageAndCamera();
        AccountActivity account = launch(AccountActivity.class);
        type(account, R.id.et_phone, phone);
        forgetStarted();
        tap(account, R.id.tv_next);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return follow(next);
    }
}
