/*
 * Looks up MapActivity's back text, OK text and map view by id under a root view and stores them
 * in the activity's fields; unbind clears them again. findRequiredViewAsType throws when an id is
 * absent or the view has another type, so the layout must hold all three ids.
 */
package com.velvetro.tmmd.ui.news.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.velvetro.tmmd.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  public MapActivity_ViewBinding(MapActivity target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    target.btnLocationBack = Utils.findRequiredViewAsType(source, R.id.btn_location_back, "field 'btnLocationBack'", TextView.class);
    target.btnLocationOk = Utils.findRequiredViewAsType(source, R.id.btn_location_ok, "field 'btnLocationOk'", TextView.class);
    target.mapviewLocation = Utils.findRequiredViewAsType(source, R.id.mapview_location, "field 'mapviewLocation'", MapView.class);
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // The stored target is cleared first, so unbind succeeds once and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLocationBack = null;
    target.btnLocationOk = null;
    target.mapviewLocation = null;
  }
}
