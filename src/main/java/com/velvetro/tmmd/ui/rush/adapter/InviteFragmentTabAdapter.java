/*
 * Supplies the pages of a tabbed pager. The page count and titles come from the title strings
 * passed in, while each page's fragment is chosen by position.
 */
package com.velvetro.tmmd.ui.rush.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velvetro.tmmd.ui.rush.fragment.AppointmentFragment;
import com.velvetro.tmmd.ui.rush.fragment.TravelInvitationFragment;

public class InviteFragmentTabAdapter extends FragmentPagerAdapter {
    private String[] mTitles;

    /**
     * The number of varargs titles sets the page count, so passing three titles yields positions 0
     * to 2.
     */
    public InviteFragmentTabAdapter(FragmentManager fm, String... titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Position 1 gets a new appointment list. Every other position, including 2 and beyond,
        // gets a new travel-invitation list.
        switch (position) {
            case 0:
                fragment = TravelInvitationFragment.newInstance();
                break;
            case 1:
                fragment = AppointmentFragment.newInstance();
                break;
            case 2:
                fragment = TravelInvitationFragment.newInstance();
                break;
            default:
                fragment = TravelInvitationFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be below the title count, or the array access throws.
        return mTitles[position];
    }
}
