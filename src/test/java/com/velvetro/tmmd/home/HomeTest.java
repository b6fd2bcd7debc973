package com.velvetro.tmmd.home;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.AppTest;
import com.velvetro.tmmd.server.Store;

/** Shared setup of the home area's tests: other users on the stand-in, finding tabs and rows. */
public abstract class HomeTest extends AppTest {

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

    /** Lays a recycler out at a phone's size, so that its rows are bound. */
    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 5000);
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

    protected static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position);
    }
}
