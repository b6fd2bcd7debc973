package com.velvetro.tmmd.ui.mycenter.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of an album viewer, one fragment per photo or video. The list is kept by reference;
 * after it changes, notifyDataSetChanged rebuilds every page.
 */
public class SimperImageVideoPageAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public SimperImageVideoPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
