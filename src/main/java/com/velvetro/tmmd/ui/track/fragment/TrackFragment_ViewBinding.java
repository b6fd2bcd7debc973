/*
 * Connects TrackFragment's view fields and click handler to the inflated layout. The constructor
 * looks up each view by id and throws when a required one is missing or has the wrong type. It
 * also points the four clickable views at one shared listener that calls onViewClicked. unbind
 * undoes this once, clearing the fragment's fields and every listener so the views no longer call
 * into the fragment.
 */
package com.velvetro.tmmd.ui.track.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

/**
 * Binds TrackFragment's tabs, pager and buttons; unbind() clears them.
 */
public class TrackFragment_ViewBinding implements Unbinder {
    private TrackFragment target;

    private View viewAll;
    private View viewFollow;
    private View viewSearch;
    private View viewScreen;

    public TrackFragment_ViewBinding(final TrackFragment target, View source) {
        this.target = target;

        // One debouncing listener serves all four views, so a click that arrives before the
        // previous one has been handled is dropped.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        View view;
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onViewClicked'");
        target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
        viewAll = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onViewClicked'");
        target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
        viewFollow = view;
        view.setOnClickListener(click);
        // The pager takes no clicks, so unlike the tabs and buttons it needs no kept reference for
        // unbinding.
        target.vp_track = Utils.findRequiredViewAsType(source, R.id.vp_track, "field 'vp_track'", ViewPager.class);
        viewSearch = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
        viewSearch.setOnClickListener(click);
        viewScreen = Utils.findRequiredView(source, R.id.iv_screen, "method 'onViewClicked'");
        viewScreen.setOnClickListener(click);
    }

    @Override
    public void unbind() {
        // target is cleared before the views, so a second call fails at the check instead of
        // touching views that are already null.
        TrackFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_all = null;
        target.tv_follow = null;
        target.vp_track = null;

        // Each listener reaches the fragment through the click callback, so it is removed before
        // the reference is dropped.
        viewAll.setOnClickListener(null);
        viewAll = null;
        viewFollow.setOnClickListener(null);
        viewFollow = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewScreen.setOnClickListener(null);
        viewScreen = null;
    }
}
