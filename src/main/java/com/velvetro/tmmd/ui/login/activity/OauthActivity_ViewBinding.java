/*
 * Connects OauthActivity's layout to its fields and click handler. The constructor finds each
 * required view in the source view, casts it into the matching activity field, and gives five
 * views a debouncing click listener that calls onViewClicked. Those five views are also kept in
 * this object, so unbind can clear their listeners after it nulls the activity's fields.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class OauthActivity_ViewBinding implements Unbinder {
    private OauthActivity target;

    private View view7f0903e3;
    private View view7f09019d;
    private View view7f090474;
    private View view7f090147;
    private View view7f0904b7;

    @UiThread
    public OauthActivity_ViewBinding(OauthActivity target) {
        // Without an explicit source, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OauthActivity_ViewBinding(final OauthActivity target, View source) {
        this.target = target;

        View view;
        // videoView is both a bound field and a click target, so it is kept for unbind as well as
        // being set on the activity.
        view = Utils.findRequiredView(source, R.id.videoView, "field 'videoView' and method 'onViewClicked'");
        target.videoView = Utils.castView(view, R.id.videoView, "field 'videoView'", VideoView.class);
        view7f0903e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views are assigned to fields only and get no listener here.
        target.videoView1 = Utils.findRequiredViewAsType(source, R.id.videoView1, "field 'videoView1'", VideoView.class);
        target.jyImg = Utils.findRequiredViewAsType(source, R.id.jyImg, "field 'jyImg'", ImageView.class);
        target.image_view1 = Utils.findRequiredViewAsType(source, R.id.image_view1, "field 'image_view1'", ImageView.class);
        target.multiTransformationImg = Utils.findRequiredViewAsType(source, R.id.multiTransformationImg, "field 'multiTransformationImg'", ImageView.class);
        target.image_view_bg = Utils.findRequiredViewAsType(source, R.id.image_view_bg, "field 'image_view_bg'", ImageView.class);
        // tourist, tv_login, tv_user_agreement and tv_privacy_policy are only click targets; the
        // activity has no field for them and reaches tourist through findViewById.
        view = Utils.findRequiredView(source, R.id.tourist, "method 'onViewClicked'");
        view7f09019d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
        view7f090474 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
        view7f0904b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
        view7f090147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OauthActivity target = this.target;
        // target is cleared before anything else, so a second unbind call fails here instead of
        // touching fields that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.videoView1 = null;
        target.jyImg = null;
        target.image_view1 = null;
        target.multiTransformationImg = null;
        target.image_view_bg = null;

        // Removing each listener stops clicks from reaching the activity after unbind; the view
        // references are then dropped as well.
        view7f0903e3.setOnClickListener(null);
        view7f0903e3 = null;
        view7f09019d.setOnClickListener(null);
        view7f09019d = null;
        view7f090474.setOnClickListener(null);
        view7f090474 = null;
        view7f0904b7.setOnClickListener(null);
        view7f0904b7 = null;
        view7f090147.setOnClickListener(null);
        view7f090147 = null;
    }
}
