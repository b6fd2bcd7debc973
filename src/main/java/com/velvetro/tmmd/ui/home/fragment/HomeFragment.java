/*
 * Hosts the home screen: three RecommendFragment tabs ("near", "up", "new") in a pager with a
 * sliding tab strip, a layout switch and a filter button. At start the layout mode is chosen from
 * the hour of day. A tap on the switch flips the mode in all three tabs at once. Filter criteria
 * arrive over EventBus; the latest of each kind is kept and handed back to the matching filter
 * screen, picked by the user's gender, when the filter button is tapped.
 */
package com.velvetro.tmmd.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.ui.home.activity.HomeChooseManActivity;
import com.velvetro.tmmd.ui.home.activity.HomeChooseWomanActivity;
import com.velvetro.tmmd.ui.home.adapter.HomeFragmentTabAdapter;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.StatusBarUtil;
import com.velvetro.tmmd.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.iv_switch)
    ImageView iv_switch;
    List<RecommendFragment> list = new ArrayList<>();
    /**
     * Mode flag passed to every RecommendFragment and mirrored by the switch icon: true shows
     * screen_switch_1, false shows screen_switch.
     */
    private boolean mIsLinearManager = false;
    /**
     * Latest filter criteria from EventBus; each stays null until its event arrives, and then the
     * filter screen gets a null "event" extra.
     */
    private HomeChooseWomanActivity.HomeChooseWoman homeChooseWoman;
    private HomeChooseManActivity.HomeChooseMan homeChooseMan;


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Override
    protected int getRootViewLayout() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView(View view) {
        StatusBarUtil.transparencyBar(getActivity());

    }

    @Override
    protected void initData() {
        // Hours 8 to 17 give false, any other hour gives true. For example, 07:30 and 18:00 both
        // give true, and 12:00 gives false.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 8 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 18) {
            mIsLinearManager = false;
        } else {
            mIsLinearManager = true;
        }
        iv_switch.setImageResource(mIsLinearManager ? R.mipmap.screen_switch_1 : R.mipmap.screen_switch);
        list.add(RecommendFragment.newInstance("near", mIsLinearManager));
        list.add(RecommendFragment.newInstance("up", mIsLinearManager));
        list.add(RecommendFragment.newInstance("new", mIsLinearManager));
        mViewPager.setAdapter(new HomeFragmentTabAdapter(getChildFragmentManager(), list, getResources().getStringArray(R.array.array_home_tag)));
        mTabLayout.setViewPager(mViewPager);
        // With three pages and a limit of 3, no tab is torn down as the user pages between them.
        mViewPager.setOffscreenPageLimit(3);
        // Opens on the middle tab, the "up" fragment.
        mViewPager.setCurrentItem(1);
    }

    @OnClick({R.id.iv_sifting, R.id.iv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sifting:
                // Stops here when AllUtils.navToLogain returns false.
                if (!AllUtils.navToLogain(getActivity())) {
                    return;
                }
                // Gender 1 opens the woman filter screen; any other value opens the man filter
                // screen.
                if (ReturnUtil.getGender(getContext()) == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("event", homeChooseWoman);
                    HomeChooseWomanActivity.openActivity(getActivity(), HomeChooseWomanActivity.class, bundle);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("event", homeChooseMan);
                    HomeChooseManActivity.openActivity(getActivity(), HomeChooseManActivity.class, bundle);

                }
                break;
            case R.id.iv_switch:
                iv_switch.setEnabled(false);
                for (RecommendFragment fragment : list) {
                    // Each tab gets the new mode before the flag flips. For example, if the flag
                    // is false, the tabs get true, the icon becomes screen_switch_1 and the flag
                    // ends up true.
                    fragment.swithModel(!mIsLinearManager);
                }
                iv_switch.setImageResource(!mIsLinearManager ? R.mipmap.screen_switch_1 : R.mipmap.screen_switch);
                mIsLinearManager = !mIsLinearManager;
                iv_switch.setEnabled(true);
                break;
        }
    }

    /**
     * Keeps the criteria for the next tap on iv_sifting, which sends them as the "event" extra.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenWomanData(HomeChooseWomanActivity.HomeChooseWoman homeChooseWoman) {
        this.homeChooseWoman = homeChooseWoman;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenManData(HomeChooseManActivity.HomeChooseMan homeChooseMan) {
        this.homeChooseMan = homeChooseMan;
    }
}
