/*
 * Connects ApplicationInformationActivity's tab strip and pager fields to the views of its layout,
 * and sets them back to null on unbind.
 */
package com.velvetro.tmmd.ui.news.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvetro.tmmd.R;

/**
 * Binds ApplicationInformationActivity's tab strip and pager (written by hand, as no annotation
 * processor runs).
 */
public class ApplicationInformationActivity_ViewBinding implements Unbinder {
  private ApplicationInformationActivity target;

  public ApplicationInformationActivity_ViewBinding(ApplicationInformationActivity target) {
    // With only the activity given, views are looked up under its window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ApplicationInformationActivity_ViewBinding(ApplicationInformationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without tabLayout or viewPager fails here.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ApplicationInformationActivity target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
