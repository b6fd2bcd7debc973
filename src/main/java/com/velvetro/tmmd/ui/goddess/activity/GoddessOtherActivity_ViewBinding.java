/*
 * Binds the video player and the toolbar's left icon from the layout into the video activity's
 * fields. unbind clears both fields and throws if called twice.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.view.MyJzvdStd;

public class GoddessOtherActivity_ViewBinding implements Unbinder {
    private GoddessOtherActivity target;

    @UiThread
    public GoddessOtherActivity_ViewBinding(GoddessOtherActivity target) {
        // Uses the decor view as the root, so the content view must be in place before
        // construction.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoddessOtherActivity_ViewBinding(GoddessOtherActivity target, View source) {
        this.target = target;

        // Each lookup fails with IllegalStateException naming the field if the id is missing under
        // source or the view has another type.
        target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", MyJzvdStd.class);
        target.imgToolbarLeftIconJiaozi = Utils.findRequiredViewAsType(source, R.id.img_toolbar_left_icon_jiaozi, "field 'imgToolbarLeftIconJiaozi'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoddessOtherActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields marks the binding released even if a later
        // step fails.
        this.target = null;

        target.jzVideo = null;
        target.imgToolbarLeftIconJiaozi = null;
    }
}
