/*
 * Binds CityChooseActivity's sideIndexBar field to the R.id.sidebarview view, and clears it again
 * on unbind. The one-argument constructor searches for the view under the activity window's decor
 * view.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.SideIndexBar;

public class CityChooseActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind, which nulls it so that a second unbind throws.
     */
    private CityChooseActivity target;

    public CityChooseActivity_ViewBinding(CityChooseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CityChooseActivity_ViewBinding(CityChooseActivity target, View source) {
        this.target=target;
        target.sideIndexBar = Utils.findRequiredViewAsType(source, R.id.sidebarview, "field 'sideIndexBar'", SideIndexBar.class);
    }

    @Override
    public void unbind() {
        CityChooseActivity target=this.target;
        if (target==null) throw new IllegalStateException("Bindings already cleared.");
        this.target=null;
        target.sideIndexBar=null;
    }
}
