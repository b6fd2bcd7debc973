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

/** Shared setup of the track tests: posts published by other users, and ways to read screens. */
public abstract class TrackTestBase extends AppTest {

    private static final OkHttpClient HTTP = new OkHttpClient();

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

    /** Clicks the list row (the RecyclerView's child) that holds the view. */
    protected static void clickRow(View inRow) {
        View v = inRow;
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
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
