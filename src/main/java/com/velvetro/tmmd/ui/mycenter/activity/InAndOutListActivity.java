/*
 * Picks one list fragment from the "type" extra, titles the screen to match and places the
 * fragment in fl_content. The extra defaults to 1, so a missing extra shows coins.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.os.Bundle;

import com.blankj.utilcode.util.FragmentUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.ui.mycenter.fragment.InAndOutCoinFragment;
import com.velvetro.tmmd.ui.mycenter.fragment.InAndOutTransFragment;

/**
 * Income and expense: coins (extra "type" 1) or cash (any other type).
 */
public class InAndOutListActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_in_and_out_list;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        boolean coins = getIntent().getIntExtra("type", 1) == 1;
        setNavigationCenter(coins ? "金币明细" : "收支明细");
        // The fragment is placed only on a fresh start. After recreation the fragment manager
        // restores the one already tagged "list", so replacing again would add a new instance.
        if (savedInstanceState == null) {
            FragmentUtils.replace(getSupportFragmentManager(),
                    coins ? new InAndOutCoinFragment() : new InAndOutTransFragment(), R.id.fl_content, "list");
        }
    }
}
