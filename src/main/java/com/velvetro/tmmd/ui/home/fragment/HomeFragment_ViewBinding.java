/*
 * Binds HomeFragment's views. The constructor finds the tab strip, pager and switch icon in the
 * inflated view and writes them into the fragment's fields. It also routes clicks on iv_switch and
 * iv_sifting to onViewClicked. unbind undoes all of this and works only once; a second call throws
 * IllegalStateException.
 */
package com.velvetro.tmmd.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.NoScrollViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can detach the click listeners; iv_sifting has no field in the fragment, so
   * this reference is the only way back to it.
   */
  private View view2131297153;

  private View view2131297152;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw if the id is missing from the inflated layout, naming
    // the field in the message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'iv_switch' and method 'onViewClicked'");
    target.iv_switch = Utils.castView(view, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
    view2131297153 = view;
    // A debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so one tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sifting, "method 'onViewClicked'");
    view2131297152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Nulling target first makes any later unbind fail fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.iv_switch = null;

    // Removes the listeners so the views no longer reach the fragment through the click lambdas.
    view2131297153.setOnClickListener(null);
    view2131297153 = null;
    view2131297152.setOnClickListener(null);
    view2131297152 = null;
  }
}
