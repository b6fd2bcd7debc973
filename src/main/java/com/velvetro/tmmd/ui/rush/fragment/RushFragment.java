package com.velvetro.tmmd.ui.rush.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.rush.adapter.InviteFragmentTabAdapter;

/**
 * The rush tab of MainActivity: the pages of InviteFragmentTabAdapter, invites (邀约) and trips
 * (旅行), under a title strip. Results of the screens the pages start reach them through
 * MainActivity, which passes them on to nested fragments.
 */
public class RushFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rush, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager pager = view.findViewById(R.id.viewPager);
        pager.setAdapter(new InviteFragmentTabAdapter(getChildFragmentManager(), "邀约", "旅行"));
        ((SlidingTabLayout) view.findViewById(R.id.tabLayout)).setViewPager(pager);
    }
}
