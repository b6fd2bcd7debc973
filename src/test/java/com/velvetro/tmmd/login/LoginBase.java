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
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvetro.tmmd.AppTest;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.login.activity.AccountActivity;
import com.velvetro.tmmd.ui.login.model.User;
import com.velvetro.tmmd.util.ReturnUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    /** Waits until the app starts a screen (an answer may still be on its way), then follows it. */
    static <T extends Activity> T followOnceStarted(Class<T> cls) {
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return follow(cls);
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
        return followOnceStarted(next);
    }

    // ---- pickers, lists and results ----

    /** Taps what opens the media picker; the picker ignores a second opening within 800 ms, as a person is slower. */
    static void tapPicker(Activity activity, int id) throws InterruptedException {
        settle(850);
        forgetStarted();
        tap(activity, id);
    }

    /** Answers the media picker that the screen just opened with these files, as the picker returns them. */
    static void pickPhotos(Activity screen, String... paths) {
        Intent picker = nextIntent();
        assertNotNull("no picker opened", picker);
        assertTrue(picker.getComponent().getClassName(), picker.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        List<LocalMedia> medias = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setRealPath(path);
            media.setMimeType("image/png");
            media.setCompressed(true);
            media.setCompressPath(path);
            medias.add(media);
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(medias));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that caller started for a result, lets the user act on it, hands its result back. */
    static <T extends Activity> void forResult(Activity caller, Class<T> cls, java.util.function.Consumer<T> user) {
        Intent intent = nextIntent();
        assertNotNull("no screen started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T screen = launch(cls, intent);
        user.accept(screen);
        assertTrue(cls.getSimpleName() + " still open", screen.isFinishing());
        shadowOf(caller).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to the row that shows text and taps it (the text itself when it takes taps). */
    static void tapRow(RecyclerView list, String text) {
        int count = list.getAdapter().getItemCount();
        for (int pos = 0; pos < count; pos++) {
            list.scrollToPosition(pos);
            layOut(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
            TextView found = holder == null ? null : textView(holder.itemView, text);
            if (found != null) {
                (found.hasOnClickListeners() ? found : holder.itemView).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " among " + count + " rows; list " + list.getWidth() + "x" + list.getHeight()
                + " children " + list.getChildCount() + (list.getChildCount() > 0 ? " first " + textView0(list.getChildAt(0)) : ""));
    }

    /** Measures and lays the view out again at its size, or the screen's when it has none yet (a pending scroll takes effect). */
    static void layOut(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
    }

    private static String textView0(View v) {
        TextView t = firstText(v);
        return t == null ? v.toString() : t.getText().toString();
    }

    /** The view under root that shows exactly this text, or null. */
    static TextView textView(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Chooses the items (one a wheel; null leaves a wheel as it is) in the bottom picker that is showing and confirms. */
    static void chooseInPicker(String... items) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no picker showing", dialog != null && dialog.isShowing());
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                int index = Arrays.asList(wheels.get(i).getDisplayedValues()).indexOf(items[i]);
                assertTrue("no " + items[i] + " in the picker", index >= 0);
                wheels.get(i).setValue(index);
            }
        }
        textView(dialog.getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the rows of the multiple-choice popup that is showing and confirms. */
    static void chooseInPopup(int list, int confirm, int... rows) {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView choices = popup.getContentView().findViewById(list);
        waitFor(() -> choices.getAdapter() != null && choices.getAdapter().getItemCount() > 0);
        for (int row : rows) {
            choices.scrollToPosition(row);
            layOut(choices);
            choices.findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        popup.getContentView().findViewById(confirm).performClick();
    }

    /** Sets the day in the date dialog that is showing and confirms. */
    static void chooseDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <V extends View> void collect(View v, Class<V> cls, List<V> into) {
        if (cls.isInstance(v)) {
            into.add(cls.cast(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), cls, into);
            }
        }
    }

    /** The bytes that the stand-in serves at the URL. */
    static byte[] served(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** Another six digits than the code. */
    static String wrong(String code) {
        return String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000);
    }

    /** A form POST to the stand-in, as another device of the user would send it; the answer's body. */
    String post(String path, String form, String... token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token.length > 0) {
            c.setRequestProperty("token", token[0]);
        }
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The user's session as the server hands it out (/app/user/userCache). */
    User session(Store.User user) throws Exception {
        return ReturnUtil.gsonFromJson(post("/app/user/userCache", "", user.token), User.class);
    }
}
