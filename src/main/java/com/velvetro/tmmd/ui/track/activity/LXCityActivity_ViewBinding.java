/*
 * Finds the activity's three RecyclerViews in a root view and stores them in its fields. unbind()
 * clears those fields once; a second call throws because target is already null.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

/**
 * Binds LXCityActivity's three lists; unbind() clears them.
 */
public class LXCityActivity_ViewBinding implements Unbinder {
    private LXCityActivity target;

    /**
     * Uses the window's decor view as the root, so the content view must already be set; a missing
     * or wrongly typed view makes the lookup throw.
     */
    @UiThread
    public LXCityActivity_ViewBinding(LXCityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LXCityActivity_ViewBinding(LXCityActivity target, View source) {
        this.target = target;

        target.rv_continent = Utils.findRequiredViewAsType(source, R.id.rv_continent, "field 'rv_continent'", RecyclerView.class);
        target.rv_city = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rv_city'", RecyclerView.class);
        target.rv_target = Utils.findRequiredViewAsType(source, R.id.rv_target, "field 'rv_target'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LXCityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_continent = null;
        target.rv_city = null;
        target.rv_target = null;
    }
}
