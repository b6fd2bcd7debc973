/*
 * Looks up the six views TrackRecommendFragment uses by id and assigns them straight into its
 * fields, so those fields cannot be private. A missing view or one of the wrong type throws while
 * binding. With no click handlers, unbind only nulls the fields, and it can run just once.
 */
package com.velvetro.tmmd.ui.track.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvetro.tmmd.R;

/**
 * Binds TrackRecommendFragment's list, refresh layout and empty / not-signed-in views.
 */
public class TrackRecommendFragment_ViewBinding implements Unbinder {
    private TrackRecommendFragment target;

    public TrackRecommendFragment_ViewBinding(TrackRecommendFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.ll_not_data = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'll_not_data'", LinearLayout.class);
        target.iv_not_data = Utils.findRequiredViewAsType(source, R.id.iv_not_data, "field 'iv_not_data'", ImageView.class);
        target.tv_not_data = Utils.findRequiredViewAsType(source, R.id.tv_not_data, "field 'tv_not_data'", TextView.class);
        // main_not_login is taken as a plain View, so it is not checked against any narrower type.
        target.main_not_login = Utils.findRequiredView(source, R.id.main_not_login, "field 'main_not_login'");
    }

    @Override
    public void unbind() {
        TrackRecommendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's view fields are null, so code that runs later must not touch
        // them.
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.ll_not_data = null;
        target.iv_not_data = null;
        target.tv_not_data = null;
        target.main_not_login = null;
    }
}
