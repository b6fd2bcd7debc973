/*
 * Finds all eleven views of TrackDetailsActivity in a root view and stores them in its fields.
 * Taps on the author picture and the like, comment and more texts go to onViewClicked through one
 * shared debouncing listener. unbind() works once: it detaches the listeners and clears every
 * field, and it throws if called again.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

/**
 * Binds TrackDetailsActivity's views and the clicks of its author, like, comment and more
 * buttons; unbind() clears them.
 */
public class TrackDetailsActivity_ViewBinding implements Unbinder {
    private TrackDetailsActivity target;

    private View[] clicked;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set.
     */
    @UiThread
    public TrackDetailsActivity_ViewBinding(TrackDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrackDetailsActivity_ViewBinding(final TrackDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // only names the field in that error.
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_love = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tv_love'", TextView.class);
        target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
        target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
        // One listener serves all four views; its debouncing base ignores further clicks until a
        // posted re-enable runs on the main thread.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        clicked = new View[]{target.header, target.tv_love, target.tv_comment, target.tv_more};
        for (View v : clicked) {
            v.setOnClickListener(click);
        }
    }

    @Override
    public void unbind() {
        TrackDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind throw above instead of touching the views
        // again.
        this.target = null;

        // The array holds its own references, so the listeners are detached before the fields are
        // cleared.
        for (View v : clicked) {
            v.setOnClickListener(null);
        }
        clicked = null;
        target.header = null;
        target.nickname = null;
        target.tv_age = null;
        target.time = null;
        target.content = null;
        target.address = null;
        target.recyclerView = null;
        target.tv_love = null;
        target.tv_comment = null;
        target.tv_more = null;
        target.rv_comment = null;
    }
}
