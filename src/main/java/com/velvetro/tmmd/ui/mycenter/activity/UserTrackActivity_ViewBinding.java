/*
 * Binds UserTrackActivity's annotated fields and its click handler. The constructor looks up six
 * views by id, failing if any is absent or of the wrong type, and wires four option rows to
 * onViewClicked. unbind reverses this by clearing the fields and removing the listeners, and it
 * may run only once per binding.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.TitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserTrackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings were already released.
   */
  private UserTrackActivity target;

  /**
   * The clickable rows are kept so unbind can detach their listeners.
   */
  private View view7f090420;

  private View view7f090414;

  private View view7f09041f;

  private View view7f090413;

  public UserTrackActivity_ViewBinding(UserTrackActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public UserTrackActivity_ViewBinding(final UserTrackActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.ll_not_data = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'll_not_data'", LinearLayout.class);
    target.ll_update = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'll_update'", LinearLayout.class);
    target.img_add = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'img_add'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_sc_video, "method 'onViewClicked'");
    view7f090420 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps reach
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pz_video, "method 'onViewClicked'");
    view7f090414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sc_photo, "method 'onViewClicked'");
    view7f09041f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pz_photo, "method 'onViewClicked'");
    view7f090413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserTrackActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.ll_not_data = null;
    target.ll_update = null;
    target.img_add = null;

    // Removing the listeners drops their references to the activity.
    view7f090420.setOnClickListener(null);
    view7f090420 = null;
    view7f090414.setOnClickListener(null);
    view7f090414 = null;
    view7f09041f.setOnClickListener(null);
    view7f09041f = null;
    view7f090413.setOnClickListener(null);
    view7f090413 = null;
  }
}
