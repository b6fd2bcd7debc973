/*
 * A ViewPager that ignores touch unless scrollable is set, so by default only code such as
 * setCurrentItem changes pages.
 */
package com.velvetro.tmmd.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages change by code (tabs) only; setScrollable(true) lets the user swipe.
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * False by default, so a new pager does not swipe.
     */
    private boolean scrollable;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When not scrollable, it neither intercepts nor consumes touches, which leaves them to
        // child views; when scrollable, ViewPager handles them as usual.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
