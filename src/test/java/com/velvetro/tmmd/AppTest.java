package com.velvetro.tmmd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.velvetro.tmmd.base.ApiHost;
import com.velvetro.tmmd.server.ApiServer;
import com.velvetro.tmmd.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The base of the app's tests: a fresh API stand-in for each test, reached through the app's
 * tmmd.api setting, and ways to let the main looper and the network deliver.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        com.tencent.imsdk.TIMServerAdmin.reset();
        server = new ApiServer().start(0);
        System.setProperty(ApiHost.PROPERTY, server.url());
        freshProcessState();
    }

    /**
     * Library state that outlives a test in one JVM: ButterKnife takes a click only after the main
     * looper has run since the last one, PictureSelector ignores a gallery opened within 800 ms
     * (wall time) of the last one, and EventBus keeps the screens of earlier tests registered.
     */
    private static void freshProcessState() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        galleryGuardPassed();
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    /**
     * A form POST to the API stand-in as another client of the user (null: signed out) sends it,
     * for what other users do; the answer's body.
     */
    protected String postForm(Store.User as, String path, String... keysAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                form.append(form.length() == 0 ? "" : "&")
                        .append(java.net.URLEncoder.encode(keysAndValues[i], "UTF-8")).append('=')
                        .append(java.net.URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (as != null) {
                c.setRequestProperty("token", as.token);
            }
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            try (java.io.InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * PictureSelector ignores a gallery opened within 800 ms (wall time) of the last one; a person
     * takes longer than a test between two.
     */
    protected static void galleryGuardPassed() {
        try {
            java.lang.reflect.Field last = com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (advancing its clock) until the condition holds, at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user leaves the shown progress dialog with back while its work goes on. */
    protected static void cancelProgress() {
        waitFor(AppTest::progressShowing);
        ShadowDialog.getLatestDialog().cancel();
    }

    protected static boolean progressShowing() {
        return ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    /** Runs the main looper until no progress dialog shows and no request of the app is on its way. */
    protected static void waitForQuiet() {
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0 && !progressShowing());
    }

    /** Lets pending work and answers arrive for about ms of wall time. */
    protected static void settle(long ms) throws InterruptedException {
        Screens.settle(ms);
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The activity that the given one started last, or null. */
    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Registers a user on the stand-in and stores its session in the app, as a login does. */
    protected Store.User signedIn(String phone, int gender) {
        Store.User user = server.store.signIn(server.store.register(phone, gender));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("token", user.token)
                .putString("uid", user.uid)
                .putString("Sign", user.sign)
                .putInt("gender", user.gender)
                .putInt("type", user.type)
                .putBoolean("main", true)
                .commit();
        return user;
    }

    /** The latest toast's text: a plain toast's, or the text in ToastUtils' own view. */
    protected static String toast() {
        android.widget.Toast latest = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (latest == null) {
            return null;
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        android.widget.TextView view = latest.getView() == null ? null : firstText(latest.getView());
        return view != null ? view.getText().toString() : text;
    }

    /** Waits until the latest toast says text. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** The first view of this type inside a view (itself included), depth first, or null. */
    protected static <V extends android.view.View> V firstOf(android.view.View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                V found = firstOf(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text view inside a view, depth first. */
    protected static android.widget.TextView firstText(android.view.View view) {
        return firstOf(view, android.widget.TextView.class);
    }

    /** The first view under root whose text is this one, or null. */
    protected static android.view.View withText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first list inside a view, depth first. */
    protected static androidx.recyclerview.widget.RecyclerView firstList(android.view.View view) {
        return firstOf(view, androidx.recyclerview.widget.RecyclerView.class);
    }

    /** A small picture file in the app's cache, as the gallery holds one. */
    protected static String photoFile(String name) {
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
            b.eraseColor(0xff8588d7);
            b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return f.getAbsolutePath();
    }
}
