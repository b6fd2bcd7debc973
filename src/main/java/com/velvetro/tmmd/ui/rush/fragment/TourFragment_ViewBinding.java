/*
 * Sets TourFragment's mDropDownMenu from the dropDownMenu view under a root view, and clears both
 * the field and the stored target in unbind, which may run only once.
 */
package com.velvetro.tmmd.ui.rush.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.qlh.dropdownmenu.DropDownMenu;

public class TourFragment_ViewBinding implements Unbinder {
  private TourFragment target;

  @UiThread
  public TourFragment_ViewBinding(TourFragment target, View source) {
    this.target = target;

    // The lookup fails at bind time when the id is missing or the view is not a DropDownMenu.
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TourFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
  }
}
