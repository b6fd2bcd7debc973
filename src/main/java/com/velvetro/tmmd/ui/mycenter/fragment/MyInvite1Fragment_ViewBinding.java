/*
 * Binds nine views of MyInvite1Fragment's layout into its fields by id, each lookup failing at
 * bind time with a message naming the field when the id is missing or the type differs; unbind
 * nulls the same nine fields and throws if called a second time. No click listeners are bound
 * here, since the fragment sets its own in initView.
 */
package com.velvetro.tmmd.ui.mycenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyInvite1Fragment_ViewBinding implements Unbinder {
	/**
	 * Null after unbind, which is how a repeated unbind is detected.
	 */
	private MyInvite1Fragment target;

	public MyInvite1Fragment_ViewBinding(MyInvite1Fragment target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
		target.ll_not_data = Utils.findRequiredViewAsType(source, R.id.ll_not_data, "field 'll_not_data'", LinearLayout.class);
		target.ivNotData = Utils.findRequiredViewAsType(source, R.id.iv_not_data, "field 'ivNotData'", ImageView.class);
		target.ll_release = Utils.findRequiredViewAsType(source, R.id.ll_release, "field 'll_release'", LinearLayout.class);
		target.img_add = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'img_add'", ImageView.class);
		target.ll_update = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'll_update'", LinearLayout.class);
		target.ll_release_cc = Utils.findRequiredViewAsType(source, R.id.ll_release_cc, "field 'll_release_cc'", LinearLayout.class);
		target.ll_release_lx = Utils.findRequiredViewAsType(source, R.id.ll_release_lx, "field 'll_release_lx'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		// Copied to a local so the binding's own reference can be cleared before the fragment's
		// fields are nulled.
		MyInvite1Fragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.mRefreshLayout = null;
		target.ll_not_data = null;
		target.ivNotData = null;
		target.ll_release = null;
		target.img_add = null;
		target.ll_update = null;
		target.ll_release_cc = null;
		target.ll_release_lx = null;
	}
}
