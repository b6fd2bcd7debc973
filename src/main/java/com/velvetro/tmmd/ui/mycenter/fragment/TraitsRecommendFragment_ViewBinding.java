/*
 * Assigns the recycler view and refresh layout of TraitsRecommendFragment from the inflated view
 * by id, and nulls both on unbind. The fragment's null checks on mSmartRefreshLayout rely on that
 * reset.
 */
package com.velvetro.tmmd.ui.mycenter.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TraitsRecommendFragment_ViewBinding implements Unbinder {
    private TraitsRecommendFragment target;

    public TraitsRecommendFragment_ViewBinding(TraitsRecommendFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TraitsRecommendFragment target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
    }
}
