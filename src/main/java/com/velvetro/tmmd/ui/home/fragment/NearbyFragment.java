/*
 * Fragment that only inflates fragment_nearby; initView and initData are empty, so it adds nothing
 * beyond the layout.
 */
package com.velvetro.tmmd.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseFragment;

public class NearbyFragment extends BaseFragment {

    /**
     * Attaches an empty arguments Bundle, which nothing in this class reads.
     */
    public static NearbyFragment newInstance() {
        Bundle args = new Bundle();
        NearbyFragment fragment = new NearbyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_nearby;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }



}
