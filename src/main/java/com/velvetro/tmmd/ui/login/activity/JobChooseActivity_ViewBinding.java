/*
 * Binds the four view fields of a JobChooseActivity to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. Each lookup throws if its id is missing or the view has the wrong type, so
 * construction fails instead of leaving a null field.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.TitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class JobChooseActivity_ViewBinding implements Unbinder {
  private JobChooseActivity target;

  public JobChooseActivity_ViewBinding(JobChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JobChooseActivity_ViewBinding(JobChooseActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    JobChooseActivity target = this.target;
    // A second unbind is rejected, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.ll = null;
  }
}
