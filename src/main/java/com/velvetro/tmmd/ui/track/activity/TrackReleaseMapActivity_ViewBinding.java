/*
 * Wires a TrackReleaseMapActivity to its layout. It looks up the tab strip, the non-scrolling
 * pager and the clearable search field by id and stores them in the activity's fields. It then
 * attaches debounced click listeners that send the back button to onViewClicked and the two map
 * buttons to zoomIn and zoomOut. unbind reverses this once, clearing the fields and detaching the
 * listeners.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.NoScrollViewPager;
import com.velvetro.tmmd.widget.searchview.EditTextClear;

public class TrackReleaseMapActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the binding as already released, so a second unbind
   * throws.
   */
  private TrackReleaseMapActivity target;

  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  public TrackReleaseMapActivity_ViewBinding(TrackReleaseMapActivity target) {
    // Binds against the window's decor view, so each id is searched across the whole window. The
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TrackReleaseMapActivity_ViewBinding(final TrackReleaseMapActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent, or the view has another type, the lookup throws an exception naming the
    // field instead of leaving it null.
    target.tl_news = Utils.findRequiredViewAsType(source, R.id.tl_news, "field 'tl_news'", SlidingTabLayout.class);
    target.vp_news = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'vp_news'", NoScrollViewPager.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditTextClear.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    // Kept so that unbind can remove the listener from this exact view.
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_add, "method 'zoomIn'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zoomIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_jh, "method 'zoomOut'");
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zoomOut();
      }
    });
  }

  @Override
  public void unbind() {
    TrackReleaseMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_news = null;
    target.vp_news = null;
    target.et_search = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
  }
}
