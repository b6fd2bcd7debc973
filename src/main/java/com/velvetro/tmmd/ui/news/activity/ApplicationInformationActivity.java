/*
 * Shows two message tabs in a swipeable pager with a sliding tab strip; the tab titles come from a
 * string array resource, and the length of that array sets the number of pages.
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
import com.velvetro.tmmd.ui.news.fragment.InformationFragment;
import com.velvetro.tmmd.ui.news.fragment.InterestedFragment;

public class ApplicationInformationActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_application_information;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        ApplicationInformationTabAdapter adapter = new ApplicationInformationTabAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.array_sys_lx_tag));
        mViewPager.setAdapter(adapter);
        // The tab strip builds its tabs from the pager's adapter titles, so the adapter must be
        // set before this call.
        mTabLayout.setViewPager(mViewPager);
    }

    public class ApplicationInformationTabAdapter extends FragmentPagerAdapter {
        private String[] mTitles;

        // 获取 标题数组
        public ApplicationInformationTabAdapter(FragmentManager fm, String... titles) {
            super(fm);
            mTitles = titles;
        }

        //实例化多个对象
        @Override
        public Fragment getItem(int position) {
            // Position 0 is the information page and 1 the interested page; any further position,
            // which exists only if the title array has more than two entries, falls back to
            // another information page.
            switch (position) {
                case 0:
                    return new InformationFragment();
                case 1:
                    return new InterestedFragment();
                default:
                    return new InformationFragment();
            }
        }

        @Override
        public int getCount() {
            // The page count follows the title array, so adding a title adds a page without any
            // change to getItem.
            return mTitles.length;
        }

        //viewPager 配合 TabLayout 的标题
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

}
