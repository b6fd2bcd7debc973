/*
 * Checks the app's entry: the splash screen with no stored session, with a session the server
 * still knows, and with one the server has signed out, each judged by which activity the splash
 * starts next and whether it finishes. It then checks the auth screen's agreement dialog across
 * two launches. The main looper's clock is advanced by hand with idleFor, so timed work in the
 * splash runs only when a test moves time on. The two auth launches share state through the
 * default shared preferences.
 */
package com.velvetro.tmmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.login.activity.OauthActivity;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.UserAgreementDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start: the splash routes on, and the auth page asks for the agreement once. */
public class StartTest extends AppTest {

    @Test
    public void splashWithoutSessionEndsOnOauthAfterTheDelay() {
        SplashActivity splash = launch(SplashActivity.class);
        // Advancing 900 ms yields no started activity, and the next 200 ms does, so the switch to
        // the auth screen falls between 900 and 1100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(nextStarted(splash));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = nextStarted(splash);
        assertNotNull(next);
        assertEquals(OauthActivity.class.getName(), next.getComponent().getClassName());
        // The splash closes itself rather than staying beneath the next screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithSessionRefreshesItFromTheServerAndEntersTheApp() {
        Store.User user = signedIn("13800000001", 2);
        // The expected type of 2 can only come from the server's record, so the splash must fetch
        // the user again rather than trust the stored session.
        user.type = 2; // verified on the server since the session was stored
        SplashActivity splash = launch(SplashActivity.class);
        // 1100 ms is past the splash delay found in the first test; the refresh still needs a
        // server round trip, so the test then waits on isFinishing instead of asserting at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        waitFor(() -> splash.isFinishing());
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ReturnUtil.getType(splash));
        assertEquals(user.uid, ReturnUtil.getUid(splash));
    }

    @Test
    public void splashWithAnExpiredSessionGoesToOauth() {
        Store.User user = signedIn("13800000002", 1);
        // The device keeps the session but the server has dropped it, so only a server check can
        // send the splash to the auth screen.
        server.store.signOut(user);
        SplashActivity splash = launch(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        waitFor(() -> splash.isFinishing());
        assertEquals(OauthActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void oauthShowsTheAgreementOnFirstOpenOnly() {
        launch(OauthActivity.class);
        Dialog dialog = agreementDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        // The "1" under show_one_dialog is what the second launch reads to skip the dialog.
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("show_one_dialog", ""));

        // ShadowDialog keeps the shown dialogs across launches; clearing it makes the search below
        // see only dialogs from the second launch.
        ShadowDialog.reset();
        launch(OauthActivity.class);
        assertNull(agreementDialog());
    }

    /**
     * Returns the first shown dialog that is a UserAgreementDialog, skipping any others, or null
     * when none has been shown since the last reset.
     */
    private static Dialog agreementDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UserAgreementDialog) {
                return d;
            }
        }
        return null;
    }
}
