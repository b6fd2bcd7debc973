package com.velvetro.tmmd.ui.track.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Looks up three views by id in the inflated layout, stores them in the fragment's fields, and
 * clears those fields again when unbind is called.
 */
public class UserTrackFragment_ViewBinding implements Unbinder {

    private UserTrackFragment target;

    public UserTrackFragment_ViewBinding(UserTrackFragment target, View source) {
        this.target = target;

        // The required lookup fails with an exception naming the field if the id is missing or has
        // another view type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.main_que = Utils.findRequiredViewAsType(source, R.id.main_que, "field 'main_que'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        UserTrackFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields lets the fragment's finish helpers detect an unbound view.
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.main_que = null;
    }
}
