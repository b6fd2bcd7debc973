/*
 * Hosts two TrackRecommendFragment pages in a ViewPager with matching tab labels, and holds the
 * feed filter in public fields that those pages read. Filter changes arrive as EventBus events
 * from the filter screens. Each handler first overwrites all four fields and then posts
 * TrackEvent, so the lists reload with the new values. Tab clicks and swipes both end in
 * selectTab, which keeps the tab styling in step with the pager.
 */
package com.velvetro.tmmd.ui.track.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.ui.track.activity.DynamicChooseActivity;
import com.velvetro.tmmd.ui.track.activity.SearchTrackActivity;
import com.velvetro.tmmd.ui.track.model.ScreenEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The dynamics page: "全部" and "关注" lists (TrackRecommendFragment) under one set of filters,
 * which its children read on every request. A saved filter refreshes both lists.
 */
public class TrackFragment extends BaseFragment {

    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.vp_track)
    ViewPager vp_track;

    /** Filters of the feed: gender 0 all / 1 man / 2 woman; empty strings are unset. */
    public int gender = 0;
    /**
     * minAge, maxAge and cityName are null until a filter is applied, and onScreen also writes
     * null for a value that is not set.
     */
    public String minAge;
    public String maxAge;
    public String cityName;

    /** Asks the dynamics lists to reload (isRefresh) with the current filters. */
    public static class TrackEvent {
        public boolean isRefresh;

        public TrackEvent(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }
    }

    public static TrackFragment newInstance() {
        return new TrackFragment();
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_track;
    }

    /**
     * EventBus delivers to onChoose and onScreen only while this fragment is registered as a
     * subscriber.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView(View view) {
        // The two pages are built once per view and returned by position: page 0 is the all feed
        // and page 1 the followed feed, matching selectTab's 0 and 1.
        final Fragment[] pages = {TrackRecommendFragment.newInstance("all"), TrackRecommendFragment.newInstance("follow")};
        vp_track.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        vp_track.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The listener fires only on a page change, so the first tab is styled here.
        selectTab(0);
    }

    private void selectTab(int position) {
        // Selection and text colour follow the position: the current tab gets dark 0xFF333333 and
        // the other grey 0xFF9E9E9E.
        tv_all.setSelected(position == 0);
        tv_follow.setSelected(position == 1);
        tv_all.setTextColor(position == 0 ? 0xFF333333 : 0xFF9E9E9E);
        tv_follow.setTextColor(position == 1 ? 0xFF333333 : 0xFF9E9E9E);
    }

    @OnClick({R.id.tv_all, R.id.tv_follow, R.id.iv_search, R.id.iv_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                // setCurrentItem leads to onPageSelected only when the page actually changes, and
                // that callback restyles the tabs.
                vp_track.setCurrentItem(0);
                break;
            case R.id.tv_follow:
                vp_track.setCurrentItem(1);
                break;
            case R.id.iv_search:
                startActivity(new Intent(getContext(), SearchTrackActivity.class));
                break;
            case R.id.iv_screen:
                // DynamicChooseActivity edits a copy of the current filter and posts it on save.
                Bundle bundle = new Bundle();
                // The extra under "event" is a snapshot of the four filter fields; this fragment
                // keeps its own values until onChoose or onScreen replaces them.
                bundle.putSerializable("event", new DynamicChooseActivity.TrackChooseEvent(gender, minAge, maxAge, cityName));
                startActivity(new Intent(getContext(), DynamicChooseActivity.class).putExtras(bundle));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoose(DynamicChooseActivity.TrackChooseEvent event) {
        // All four fields are written before TrackEvent is posted, so a list that reloads on that
        // event already reads the new filter.
        gender = event.gender;
        minAge = event.minAge;
        maxAge = event.maxAge;
        cityName = event.cityName;
        EventBus.getDefault().post(new TrackEvent(true));
    }

    /** The people filter of ScreenActivity applies its gender, ages and city the same way. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreen(ScreenEvent event) {
        gender = event.gender;
        // An age of 0 or less and an empty city become null, meaning unset; a minAge of 20 becomes
        // "20". The event's online flag, type and coordinates are not carried over.
        minAge = event.minAge > 0 ? String.valueOf(event.minAge) : null;
        maxAge = event.maxAge > 0 ? String.valueOf(event.maxAge) : null;
        cityName = TextUtils.isEmpty(event.city) ? null : event.city;
        EventBus.getDefault().post(new TrackEvent(true));
    }
}
