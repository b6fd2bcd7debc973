package com.velvetro.tmmd.ui.rush.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velvetro.tmmd.R;

/**
 * The page of InviteFragmentTabAdapter that shows the trips (旅行/出差): it hosts TourFragment. Results of the
 * screens the child starts with the host activity reach it through MainActivity, which passes
 * them on to nested fragments.
 */
public class AppointmentFragment extends Fragment {

    public static AppointmentFragment newInstance() {
        return new AppointmentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.rush_page_container);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.rush_page_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.rush_page_container, TourFragment.newInstance()).commitNow();
        }
    }
}
