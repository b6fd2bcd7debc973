/*
 * Shows two tabs under the title 互动提醒: the tab titles come from a string array resource, and the
 * pager builds the greetings fragment for the first tab and the applications fragment for the
 * rest.
 */
package com.velvetro.tmmd.ui.news.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.ui.news.fragment.InteractionApplyFragment;
import com.velvetro.tmmd.ui.news.fragment.InteractionHelloFragment;

/**
 * 互动提醒: the "interactions" message category (NewsFragment, messageType 2), with the greetings
 * I received and the contact applications sent to me on two tabs.
 */
public class InteractionActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_interaction;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationCenter("互动提醒");
        // The adapter must be on the pager before setViewPager, which reads the pager's adapter
        // for the count and titles of the tabs.
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager(),
                getResources().getStringArray(R.array.array_interaction_tag)));
        mTabLayout.setViewPager(mViewPager);
    }

    private static class TabAdapter extends FragmentPagerAdapter {
        private final String[] titles;

        TabAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Each position past 0 gets InteractionApplyFragment, so a title array of three
            // entries would show the applications list twice.
            return position == 0 ? new InteractionHelloFragment() : new InteractionApplyFragment();
        }

        @Override
        public int getCount() {
            // The page count follows the title array, e.g. two titles give two pages, and getItem
            // is only asked for positions below it.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
