/*
 * Looks up the five views MyInviteFragment declares with @BindView in its inflated root and
 * assigns them to its package-visible fields. unbind nulls the same five fields, so the fragment
 * keeps no view references after teardown.
 */
package com.velvetro.tmmd.ui.mycenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyInviteFragment_ViewBinding implements Unbinder {
    private MyInviteFragment target;

    public MyInviteFragment_ViewBinding(MyInviteFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        // The message names the field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.ll_not_data = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'll_not_data'", LinearLayout.class);
        target.iv_issue = Utils.findRequiredViewAsType(source, R.id.iv_issue, "field 'iv_issue'", ImageView.class);
        target.ivNotData = Utils.findRequiredViewAsType(source, R.id.iv_not_data, "field 'ivNotData'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyInviteFragment target = this.target;
        // unbind is one-shot: target is cleared first, so a second call throws instead of touching
        // the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.ll_not_data = null;
        target.iv_issue = null;
        target.ivNotData = null;
    }
}
