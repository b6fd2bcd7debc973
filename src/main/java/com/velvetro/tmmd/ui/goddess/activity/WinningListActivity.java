/*
 * Shows a screen holding a single vertical list, backed by a WinningListAdapter, with a back image
 * that closes the screen. The list and text view are filled in by the ButterKnife binding before
 * onCreateViewAfter runs, and the adapter starts with a null data argument.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.ui.goddess.view.WinningListAdapter;

public class WinningListActivity extends BaseActivity {

    @BindView(R.id.tv_winning_lis_guize)
    TextView tvWinningLisGuize;
    @BindView(R.id.rv_winning_lis)
    RecyclerView rvWinningLis;

    private WinningListAdapter mWinningListAdapter;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_winning_list;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        // Status bar is made transparent before the list is set up so the layout can draw behind
        // it.
        ImmersionBar.with(this).transparentStatusBar().init();

        // A RecyclerView lays out nothing without a layout manager, so it is attached here along
        // with the adapter.
        rvWinningLis.setLayoutManager(new LinearLayoutManager(this));
        mWinningListAdapter = new WinningListAdapter(WinningListActivity.this,null);
        rvWinningLis.setItemAnimator(new DefaultItemAnimator());
        rvWinningLis.setAdapter(mWinningListAdapter);
    }

    /**
     * Bound by the generated binding to the back image; it closes this activity.
     */
    @OnClick(R.id.img_winning_list_fanhui)
    public void onViewClicked() {
        finish();
    }
}
