/*
 * Binds the views of MeFragment's layout into the fragment's fields by resource id and wires two
 * click targets, ll_traits and add_traits, to the fragment's onViewClicked through ButterKnife's
 * debouncing listener. Each lookup fails at bind time with a message naming the field when the id
 * is absent or the view has a different type. The constructor and unbind are a pair: unbind nulls
 * every field it set, detaches both listeners through privately kept view references, and may run
 * only once per binding.
 */
package com.velvetro.tmmd.ui.mycenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.RoundTextView;

public class MeFragment_ViewBinding implements Unbinder {
	/**
	 * Fragment that receives the views; it stays non-null until unbind, and null afterwards is how
	 * a second unbind is detected.
	 */
	private MeFragment target;

	public MeFragment_ViewBinding(MeFragment target, View source) {
		this.target = target;

		// Scratch reference for views that need both a field and a listener, so each is looked up
		// only once.
		View view;
		// ButterKnife throws IllegalStateException with the quoted description when the id is
		// missing or the view is not of the requested class, so a layout change surfaces as a
		// crash here rather than a later null.
		target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
		target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
		target.img_sex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'img_sex'", ImageView.class);
		target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
		target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
		target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
		target.clrz = Utils.findRequiredViewAsType(source, R.id.clrz, "field 'clrz'", ImageView.class);
		target.sprz = Utils.findRequiredViewAsType(source, R.id.sprz, "field 'sprz'", ImageView.class);
		target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", ImageView.class);
		target.set = Utils.findRequiredViewAsType(source, R.id.set, "field 'set'", ImageView.class);
		target.xc_more = Utils.findRequiredViewAsType(source, R.id.xc_more, "field 'xc_more'", LinearLayout.class);
		target.ll_dt = Utils.findRequiredViewAsType(source, R.id.ll_dt, "field 'll_dt'", LinearLayout.class);
		target.ll_lx = Utils.findRequiredViewAsType(source, R.id.ll_lx, "field 'll_lx'", LinearLayout.class);
		target.ll_skgw = Utils.findRequiredViewAsType(source, R.id.ll_skgw, "field 'll_skgw'", LinearLayout.class);
		target.ll_hy = Utils.findRequiredViewAsType(source, R.id.ll_hy, "field 'll_hy'", LinearLayout.class);
		target.ll_qb = Utils.findRequiredViewAsType(source, R.id.ll_qb, "field 'll_qb'", LinearLayout.class);
		target.ll_gz = Utils.findRequiredViewAsType(source, R.id.ll_gz, "field 'll_gz'", LinearLayout.class);
		target.roundTextView = Utils.findRequiredViewAsType(source, R.id.roundTextView, "field 'roundTextView'", RoundTextView.class);
		target.layout_not_login = Utils.findRequiredViewAsType(source, R.id.layout_not_login, "field 'layout_not_login'", ConstraintLayout.class);
		target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
		target.ll_not_data_traits = Utils.findRequiredViewAsType(source, R.id.ll_not_data_traits, "field 'll_not_data_traits'", LinearLayout.class);
		// Looked up untyped first because the same view also gets a listener; the description
		// names both field and method so a missing id reports both uses.
		view = Utils.findRequiredView(source, R.id.ll_traits, "field 'll_traits' and method 'onViewClicked'");
		target.ll_traits = Utils.castView(view, R.id.ll_traits, "field 'll_traits'", LinearLayout.class);
		// Kept here because unbind nulls target.ll_traits before clearing listeners and still
		// needs a handle to this view.
		llTraitsView = view;
		// The debouncing listener drops rapid repeat taps, so one burst of clicks reaches
		// onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.traitsRecyclerview = Utils.findRequiredViewAsType(source, R.id.traits_recyclerview, "field 'traitsRecyclerview'", RecyclerView.class);
		target.cl_header_update = Utils.findRequiredViewAsType(source, R.id.cl_header_update, "field 'cl_header_update'", ConstraintLayout.class);
		target.tv_update_header = Utils.findRequiredViewAsType(source, R.id.tv_update_header, "field 'tv_update_header'", TextView.class);
		target.recyclerViewXc = Utils.findRequiredViewAsType(source, R.id.recyclerViewXc, "field 'recyclerViewXc'", RecyclerView.class);
		// add_traits has no field on the fragment, so addTraitsView is the only reference through
		// which its listener can later be removed.
		view = Utils.findRequiredView(source, R.id.add_traits, "method 'onViewClicked'");
		addTraitsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		// Copied to a local so the field can be cleared before the views are released.
		MeFragment target = this.target;
		// Calling unbind a second time fails here instead of nulling fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iv_avatar = null;
		target.tv_nickname = null;
		target.img_sex = null;
		target.tv_age = null;
		target.iv_vip = null;
		target.content = null;
		target.clrz = null;
		target.sprz = null;
		target.edit = null;
		target.set = null;
		target.xc_more = null;
		target.ll_dt = null;
		target.ll_lx = null;
		target.ll_skgw = null;
		target.ll_hy = null;
		target.ll_qb = null;
		target.ll_gz = null;
		target.roundTextView = null;
		target.layout_not_login = null;
		target.nestedScrollView = null;
		target.ll_not_data_traits = null;
		target.ll_traits = null;
		target.traitsRecyclerview = null;
		target.cl_header_update = null;
		target.tv_update_header = null;
		target.recyclerViewXc = null;

		// The anonymous listeners capture the fragment, so clearing them stops these views from
		// keeping the fragment reachable after unbind.
		llTraitsView.setOnClickListener(null);
		llTraitsView = null;
		addTraitsView.setOnClickListener(null);
		addTraitsView = null;
	}

	/**
	 * Set in the constructor and cleared at the end of unbind.
	 */
	private View llTraitsView;
	private View addTraitsView;
}
