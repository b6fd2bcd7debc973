/*
 * Looks up the list screen's recycler view, refresh layout and linear layout by id under a root
 * view and stores them in the activity's fields. unbind clears the three fields and may be called
 * only once.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GoddessFollowActivity_ViewBinding implements Unbinder {
    private GoddessFollowActivity target;

    @UiThread
    public GoddessFollowActivity_ViewBinding(GoddessFollowActivity target) {
        // The decor view is the search root, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoddessFollowActivity_ViewBinding(GoddessFollowActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is absent under source or the view
        // is not of the given class.
        target.rvHis = Utils.findRequiredViewAsType(source, R.id.rv_his, "field 'rvHis'", RecyclerView.class);
        target.refreshLayoutManagementList = Utils.findRequiredViewAsType(source, R.id.refreshLayout_management_list, "field 'refreshLayoutManagementList'", SmartRefreshLayout.class);
        target.hisDevelopmentsQue = Utils.findRequiredViewAsType(source, R.id.his_developments_que, "field 'hisDevelopmentsQue'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoddessFollowActivity target = this.target;
        // Clearing target marks the binding as released, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvHis = null;
        target.refreshLayoutManagementList = null;
        target.hisDevelopmentsQue = null;
    }
}
