/*
 * Supplies the pager's pages for one user. Position 1 is a track fragment built from userId, and
 * every other position is a details fragment. The page count and page titles come only from the
 * titles given to the constructor.
 */
package com.velvetro.tmmd.ui.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velvetro.tmmd.ui.home.fragment.UserDetailsFragment;
import com.velvetro.tmmd.ui.track.fragment.UserTrackFragment;

public class UserDetailsTabAdapter extends FragmentPagerAdapter {
  private String userId;
  private String[] mTitles;


  public UserDetailsTabAdapter(FragmentManager fragmentManager, String userId, String... titles) {
    super(fragmentManager);
    mTitles = titles;
    this.userId = userId;
  }

  @Override
  public @NonNull Fragment getItem(int position) {

    // With three titles, positions 0, 1 and 2 give details, track and details, because the default
    // branch repeats the details page.
    switch (position) {
      case 0:
        return UserDetailsFragment.newInstance();
      case 1:
        return UserTrackFragment.newInstance(userId);
      default:
        return UserDetailsFragment.newInstance();
    }

  }


  @Override
  public int getCount() {
    // If no titles are passed, the pager has zero pages and getItem is never called.
    return mTitles.length;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return mTitles[position];
  }
}
