/*
 * Connects FriendActivity to its layout: it stores the pager and the tab strip in the activity's
 * fields and sends taps on the search bar to onViewClicked. unbind undoes all of this.
 */
package com.velvetro.tmmd.ui.news.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvetro.tmmd.R;

public class FriendActivity_ViewBinding implements Unbinder {
  private FriendActivity target;

  private View rlFriendSearch;

  @UiThread
  public FriendActivity_ViewBinding(FriendActivity target) {
    // Searches for the views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendActivity_ViewBinding(final FriendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field if the id is missing or
    // the view has another type.
    target.vpFriend = Utils.findRequiredViewAsType(source, R.id.vp_friend, "field 'vpFriend'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_friend_search, "method 'onViewClicked'");
    rlFriendSearch = view;
    // The debouncing listener ignores further taps until the main thread has run once after a tap,
    // so a quick double tap opens search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendActivity target = this.target;
    // A second call to unbind throws instead of doing nothing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpFriend = null;
    target.mTabLayout = null;

    // Removing the listener means the view no longer holds the anonymous click handler, which
    // references the activity.
    rlFriendSearch.setOnClickListener(null);
    rlFriendSearch = null;
  }
}
