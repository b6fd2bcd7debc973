/*
 * Looks up ApplyListActivity's list and empty-state views in the layout, assigns them to its
 * fields and routes clicks on the back image to onViewClicked; unbind clears those fields and the
 * listener again.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class ApplyListActivity_ViewBinding implements Unbinder {
  private ApplyListActivity target;

  private View imgApplyFanhui;

  @UiThread
  public ApplyListActivity_ViewBinding(ApplyListActivity target) {
    // The activity's window decor view is the root the views are searched in.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyListActivity_ViewBinding(final ApplyListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the string names the field in that error.
    target.rvApplyList = Utils.findRequiredViewAsType(source, R.id.rv_apply_list, "field 'rvApplyList'", RecyclerView.class);
    target.llApplyQue = Utils.findRequiredViewAsType(source, R.id.ll_apply_que, "field 'llApplyQue'", LinearLayout.class);
    // The back image is needed only for its click, so the activity has no field for it and only
    // this binding keeps a reference, for unbind.
    view = Utils.findRequiredView(source, R.id.img_apply_fanhui, "method 'onViewClicked'");
    imgApplyFanhui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be cleared before the fields are nulled; a repeated
    // unbind is rejected by the check below.
    ApplyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvApplyList = null;
    target.llApplyQue = null;

    // Removing the listener drops the reference the anonymous listener holds to the activity.
    imgApplyFanhui.setOnClickListener(null);
    imgApplyFanhui = null;
  }
}
