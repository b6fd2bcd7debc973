/*
 * Binds InviteChildFragment's mDropDownMenu to the view with id dropDownMenu under the given root
 * view, and unbind undoes this once by clearing the stored target and that field.
 */
package com.velvetro.tmmd.ui.rush.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.qlh.dropdownmenu.DropDownMenu;

public class InviteChildFragment_ViewBinding implements Unbinder {
  private InviteChildFragment target;

  @UiThread
  public InviteChildFragment_ViewBinding(InviteChildFragment target, View source) {
    this.target = target;

    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteChildFragment target = this.target;
    // Nulling target first means a second unbind finds null and throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
  }
}
