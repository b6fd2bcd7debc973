/*
 * Supplies a pager with two kinds of fragment and takes the page count and tab titles from the
 * titles passed to the constructor.
 */
package com.velvetro.tmmd.ui.news.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velvetro.tmmd.ui.news.fragment.ConversationFragment;
import com.velvetro.tmmd.ui.news.fragment.SystemMessageFragment;

public class NewsFragmentTabAdapter extends FragmentPagerAdapter {

    private String[] mTitles;

    public NewsFragmentTabAdapter(FragmentManager fm, String... tabs) {
        super(fm);
        this.mTitles = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 gets a new SystemMessageFragment. Position 0 and every position past 1 get a
        // new ConversationFragment, so passing three titles yields two conversation pages.
        switch (position) {
            case 0:
                return ConversationFragment.newInstance();
            case 1:
                return SystemMessageFragment.newInstance();
            default:
                return ConversationFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
