package com.velvetro.tmmd.invite;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.velvetro.tmmd.AppTest;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.function.Predicate;

/**
 * Shared steps of the invitation, playmate and rush tests: a second user acting through the API
 * stand-in, the main screen's tabs, rows of lists, toasts, popups and a picked photo.
 */
public abstract class InviteTestBase extends AppTest {

    /** The other user's request to the API stand-in (form POST with its token); the answer's JSON. */
    protected JsonObject api(Store.User as, String path, String... keyValues) {
        return JsonParser.parseString(postForm(as, path, keyValues)).getAsJsonObject();
    }

    /** Signs in on the device as a user of the given kind (type: men 1 member, 3 ordinary; women 2 verified, 3 not). */
    protected Store.User me(String phone, int gender, int type) {
        Store.User u = server.store.register(phone, gender);
        u.type = type;
        server.store.signIn(u);
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("token", u.token).putString("uid", u.uid).putString("Sign", u.sign)
                .putInt("gender", gender).putInt("type", type).putBoolean("main", true).commit();
        return u;
    }

    /** A user registered on the stand-in who is not the one signed in on the device. */
    protected Store.User other(String phone, int gender, int type) {
        Store.User u = server.store.signIn(server.store.register(phone, gender));
        u.type = type;
        return u;
    }

    /** The other user publishes a recruitment (paid with coins the test gives, past the free quota); its id. */
    protected int publishRecruitment(Store.User as, String title, String address, int addressId) {
        as.coinNum += 500;
        JsonObject r = api(as, "/app/travel/billRelease", "title", title, "travelTime", "2030-05-01",
                "address", address, "addressId", String.valueOf(addressId), "imgUrl", server.url() + "/klbd-public/a.jpg",
                "content", title + "的简述", "travelNum", "3日", "labelName", "阳光开朗");
        return r.get("data").getAsInt();
    }

    /** The other user publishes an invitation (paid with coins the test gives); its id. */
    protected int publishInvitation(Store.User as, String content, int themeId, String address, int addressId) {
        as.coinNum += 500;
        JsonObject r = api(as, "/app/invite/billRelease", "inviteTime", "2030-05-01", "address", address,
                "addressId", String.valueOf(addressId), "imgUrl", server.url() + "/klbd-public/a.jpg",
                "content", content, "themeId", String.valueOf(themeId), "duration", "晚上", "labelName", "温柔体贴");
        return r.get("data").getAsInt();
    }

    /** The other user publishes an invite of the rush tab (/app/invite/publishInvite, 5 coins the test gives); its id. */
    protected int publishInvite(Store.User as, String destination, int targetId, String content) {
        as.coinNum += 5;
        JsonObject r = api(as, "/app/invite/publishInvite", "targetId", String.valueOf(targetId), "destination", destination,
                "departureTime", "可商议", "departureLimit", "两三天", "departureMethod", "越野自驾", "content", content,
                "imgUrl", server.url() + "/klbd-public/invite/a.jpg," + server.url() + "/klbd-public/invite/b.jpg");
        return r.get("data").getAsInt();
    }

    /** The other user publishes a trip (/app/travel/publishTravel, 5 coins the test gives); its id. */
    protected int publishTrip(Store.User as, String type, String from, String destination, String content) {
        as.coinNum += 5;
        JsonObject r = api(as, "/app/travel/publishTravel", "travelType", type, "startPlace", from, "destination", destination,
                "arriveTime", "2030-05-01", "content", content, "imgUrl", server.url() + "/klbd-public/travel/a.jpg");
        return r.get("data").getAsInt();
    }

    /** The dialog shown last that holds this text, or null. */
    protected static Dialog dialogWith(String text) {
        java.util.List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            Dialog d = all.get(i);
            if (d.isShowing() && withText(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    /** The main screen on the given bottom tab (0 home .. 4 mine). */
    protected MainActivity mainOnTab(int tab) {
        MainActivity main = launch(MainActivity.class);
        int[] ids = {R.id.ll1, R.id.ll2, R.id.rl_rush, R.id.ll4, R.id.ll5};
        if (tab != 0) {
            main.findViewById(ids[tab]).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The fragment of this type that a page of the rush tab (MainActivity's "tab2") hosts. */
    protected static <F extends Fragment> F onRushPage(MainActivity main, Class<F> type) {
        for (Fragment page : main.getSupportFragmentManager().findFragmentByTag("tab2").getChildFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the rush tab");
    }

    /** Shows a page that nothing in the app hosts in the main screen's container, as a tab would. */
    protected <F extends Fragment> F host(FragmentActivity activity, F fragment) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            activity.getSupportFragmentManager().beginTransaction().hide(f).commitNow();
        }
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment, "tab-test").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** The user pulls the list up for the next page (through the footer that App registers). */
    protected static void loadMore(com.scwang.smart.refresh.layout.SmartRefreshLayout srl) {
        waitFor(() -> srl.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        org.junit.Assert.assertTrue(srl.autoLoadMore());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user pulls the list down to refresh it (a plain header when the layout has none). */
    protected static void refresh(com.scwang.smart.refresh.layout.SmartRefreshLayout srl) {
        if (srl.getRefreshHeader() == null) {
            srl.setRefreshHeader(new com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper(new TextView(srl.getContext())));
        }
        // A pull that lands while the last load's finish is still winding down is dropped by the
        // layout (it stays idle); the user pulls again.
        for (int pull = 0; pull < 3; pull++) {
            waitFor(() -> srl.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            boolean pulled = srl.autoRefresh();
            shadowOf(Looper.getMainLooper()).idle();
            if (pulled && srl.getState() != com.scwang.smart.refresh.layout.constant.RefreshState.None) {
                return;
            }
        }
        throw new AssertionError("the list was not refreshed");
    }

    protected static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h;
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    protected static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of every toast shown so far in this test. */
    protected static java.util.List<String> toasts() {
        java.util.List<String> out = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView tv = firstText(t.getView());
            if (tv != null) {
                out.add(tv.getText().toString());
            }
        }
        return out;
    }

    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void grantMediaPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        galleryGuardPassed();
    }

    /**
     * The device lets the app locate it; it has no geocoding service (as phones without Google's
     * services), so place names are not turned into coordinates.
     */
    protected static void grantLocation() {
        location(true);
    }

    /** The user refused the app the location permissions; the phone has no geocoding either. */
    protected static void denyLocation() {
        location(false);
    }

    private static void location(boolean granted) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            // Robolectric's package manager grants the app every permission it declares: a refused
            // one is one it does not hold at all.
            android.content.pm.PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
            java.util.List<String> kept = new ArrayList<>();
            for (String p : info.requestedPermissions) {
                if (!p.contains("LOCATION")) {
                    kept.add(p);
                }
            }
            info.requestedPermissions = kept.toArray(new String[0]);
            info.requestedPermissionsFlags = new int[kept.size()];
        }
        org.robolectric.shadows.ShadowGeocoder.setIsPresent(false);
    }

    /** What the gallery (PictureSelector) answers after the user picked these files, compressed. */
    protected static Intent picked(String... paths) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (String p : paths) {
            LocalMedia m = new LocalMedia();
            m.setPath(p);
            m.setRealPath(p);
            m.setCompressed(true);
            m.setCompressPath(p);
            m.setMimeType("image/jpeg");
            list.add(m);
        }
        return PictureSelector.putIntentResult(list);
    }

    /** The user picks the photos in the gallery that the activity opened last; false if none was opened. */
    protected static boolean pickPhotos(Activity activity, String... paths) {
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        if (gallery == null) {
            return false;
        }
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, picked(paths));
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** Clicks a button of the last AlertDialog (e.g. DialogInterface.BUTTON_POSITIVE). */
    protected static void alertButton(int which) {
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no alert dialog", d);
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String alertMessage() {
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    /** The status of a GET of the stand-in's stored file behind a URL the app built (its path after the host). */
    protected int storedFile(String bucket, String url) {
        try {
            String key = url.replaceFirst("^https?://[^/]+/", "");
            if (key.startsWith(bucket + "/")) {
                key = key.substring(bucket.length() + 1);
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + bucket + "/" + key).openConnection();
            return c.getResponseCode();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that the app started last, from whatever context. */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens tab i of a DropDownMenu and picks row `row` of its single list. */
    protected static void dropDown(com.qlh.dropdownmenu.DropDownMenu menu, int tab, int... rows) {
        ViewGroup tabs = (ViewGroup) menu.getChildAt(0);
        int seen = -1;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof android.widget.LinearLayout && ++seen == tab) {
                tabs.getChildAt(i).performClick();
            }
        }
        java.util.List<android.widget.ListView> lists = new ArrayList<>();
        collect(menu, android.widget.ListView.class, lists);
        java.util.List<android.widget.ListView> shown = new ArrayList<>();
        for (android.widget.ListView l : lists) {
            if (l.isShown()) {
                shown.add(l);
            }
        }
        for (int i = 0; i < rows.length; i++) {
            shown.get(i).performItemClick(null, rows[i], rows[i]);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the activity that the given one started last (as the system would). */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = nextStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return launch(expected, next);
    }

    /** In the picker dialog shown last, turns its wheels to these rows (in order) and confirms. */
    protected static void choose(int... rows) {
        Dialog d = latestDialog();
        assertNotNull("no picker", d);
        java.util.List<android.widget.NumberPicker> wheels = new ArrayList<>();
        collect(d.getWindow().getDecorView(), android.widget.NumberPicker.class, wheels);
        for (int i = 0; i < rows.length; i++) {
            android.widget.NumberPicker w = wheels.get(i);
            int old = w.getValue();
            w.setValue(w.getMinValue() + rows[i]);
            try {
                java.lang.reflect.Field f = android.widget.NumberPicker.class.getDeclaredField("mOnValueChangeListener");
                f.setAccessible(true);
                Object l = f.get(w);
                if (l != null) {
                    ((android.widget.NumberPicker.OnValueChangeListener) l).onValueChange(w, old, w.getValue());
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        View ok = withText(d.getWindow().getDecorView(), "确定");
        assertNotNull("no confirm", ok);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> void collect(View v, Class<V> type, java.util.List<V> into) {
        if (type.isInstance(v)) {
            into.add((V) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, into);
            }
        }
    }

    /** A finger tap on the view (for widgets that act on touches rather than clicks). */
    protected static void tap(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** Types into an edit box. */
    protected static void type(Activity a, int id, String text) {
        ((android.widget.EditText) a.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T> T first(Iterable<T> items, Predicate<T> p) {
        for (T t : items) {
            if (p.test(t)) {
                return t;
            }
        }
        return null;
    }
}
