/*
 * Binds RecruitManagementActivity's three annotated view fields by looking each id up under a root
 * view and casting it to the field's type; unbind nulls the same fields and can run only once per
 * binding.
 */
package com.velvetro.tmmd.ui.playmate.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RecruitManagementActivity_ViewBinding implements Unbinder {
    private RecruitManagementActivity target;

    @UiThread
    public RecruitManagementActivity_ViewBinding(RecruitManagementActivity target) {
        // Defaults the root to the window's decor view, so the content view must already be set
        // when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecruitManagementActivity_ViewBinding(RecruitManagementActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is absent or the view has another type, so
        // a layout missing any of these ids fails at bind time.
        target.rvRecruitManagementList = Utils.findRequiredViewAsType(source, R.id.rv_recruit_management_list, "field 'rvRecruitManagementList'", RecyclerView.class);
        target.refreshLayoutRecruitManagementList = Utils.findRequiredViewAsType(source, R.id.refreshLayout_recruit_management_list, "field 'refreshLayoutRecruitManagementList'", SmartRefreshLayout.class);
        target.btnToolbarRight = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_right, "field 'btnToolbarRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecruitManagementActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRecruitManagementList = null;
        target.refreshLayoutRecruitManagementList = null;
        target.btnToolbarRight = null;
    }
}
