/*
 * Binds the list and image views of SystemMessageFragment by id, and clears both on unbind.
 */
package com.velvetro.tmmd.ui.news.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class SystemMessageFragment_ViewBinding implements Unbinder {
    private SystemMessageFragment target;

    public SystemMessageFragment_ViewBinding(SystemMessageFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or wrong view type throws at bind time.
        target.rvItemMainCity = Utils.findRequiredViewAsType(source, R.id.item_main_city_rv, "field 'rvItemMainCity'", RecyclerView.class);
        target.item_main_img = Utils.findRequiredViewAsType(source, R.id.item_main_img, "field 'item_main_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        SystemMessageFragment target = this.target;
        // Clearing target first means a repeated unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvItemMainCity = null;
        target.item_main_img = null;
    }
}
