/*
 * Finds the LargeImageView with id imageView under a root view and stores it in the help
 * activity's field. unbind clears that field and may run only once.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.shizhefei.view.largeimage.LargeImageView;

public class GoddessHelpActivity_ViewBinding implements Unbinder {
    private GoddessHelpActivity target;

    @UiThread
    public GoddessHelpActivity_ViewBinding(GoddessHelpActivity target) {
        // Searches from the window's decor view, so it must run after the activity's content view
        // is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoddessHelpActivity_ViewBinding(GoddessHelpActivity target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", LargeImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoddessHelpActivity target = this.target;
        // A null target means unbind already ran, and throwing makes a double release visible.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
    }
}
