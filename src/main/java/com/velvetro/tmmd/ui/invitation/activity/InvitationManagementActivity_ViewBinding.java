/*
 * Butter Knife view binder for InvitationManagementActivity. Constructing it looks up the three
 * views by id under a source view and stores them in the activity's bound fields. It throws if any
 * view is missing or has another type. unbind nulls those fields and the stored target, and a
 * second call throws IllegalStateException.
 */
package com.velvetro.tmmd.ui.invitation.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InvitationManagementActivity_ViewBinding implements Unbinder {
  private InvitationManagementActivity target;

  @UiThread
  public InvitationManagementActivity_ViewBinding(InvitationManagementActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be inflated
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationManagementActivity_ViewBinding(InvitationManagementActivity target,
      View source) {
    this.target = target;

    target.rvManagementList = Utils.findRequiredViewAsType(source, R.id.rv_management_list, "field 'rvManagementList'", RecyclerView.class);
    target.refreshLayoutManagementList = Utils.findRequiredViewAsType(source, R.id.refreshLayout_management_list, "field 'refreshLayoutManagementList'", SmartRefreshLayout.class);
    target.btnToolbarRight = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_right, "field 'btnToolbarRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationManagementActivity target = this.target;
    // The cleared target doubles as the already-unbound flag, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvManagementList = null;
    target.refreshLayoutManagementList = null;
    target.btnToolbarRight = null;
  }
}
