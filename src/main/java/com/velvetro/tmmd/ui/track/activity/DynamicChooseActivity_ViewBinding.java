/*
 * Finds the activity's three value texts and four tappable rows in a root view. It stores the
 * texts in the activity's fields and sends every row tap to onViewClicked through one shared
 * listener. The constructor does all the binding. unbind() undoes it once, and a second call
 * throws.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

/**
 * Binds DynamicChooseActivity's three value texts and the clicks of its rows and background.
 */
public class DynamicChooseActivity_ViewBinding implements Unbinder {
    private DynamicChooseActivity target;

    private View[] clicked;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * or the required lookups fail.
     */
    @UiThread
    public DynamicChooseActivity_ViewBinding(DynamicChooseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DynamicChooseActivity_ViewBinding(final DynamicChooseActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // only names the field in that error.
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        // The rows are not fields of the activity, so this array keeps them for unbind to detach
        // their listeners.
        clicked = new View[]{
                Utils.findRequiredView(source, R.id.ll, "method 'onViewClicked'"),
                Utils.findRequiredView(source, R.id.cl_address, "method 'onViewClicked'"),
                Utils.findRequiredView(source, R.id.cl_age, "method 'onViewClicked'"),
                Utils.findRequiredView(source, R.id.cl_sex, "method 'onViewClicked'")};
        for (View v : clicked) {
            v.setOnClickListener(click);
        }
    }

    @Override
    public void unbind() {
        DynamicChooseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw above instead of touching views
        // again.
        this.target = null;

        target.tv_sex = null;
        target.tv_age = null;
        target.tv_address = null;
        for (View v : clicked) {
            v.setOnClickListener(null);
        }
        clicked = null;
    }
}
