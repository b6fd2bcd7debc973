/*
 * Binds the activity's view fields and click handlers by looking up each id in a source view, and
 * undoes all of it in unbind. Each clickable view gets a DebouncingOnClickListener that forwards
 * to onViewClicked. Each of these views is also kept in a field here, so unbind can detach its
 * listener later. ll_job and ll_city get only a listener, with no field on the activity. The
 * one-argument constructor uses the activity window's decor view as the source.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.RoundTextView;
import com.suke.widget.SwitchButton;

public class SetPersonalDataFirstActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private SetPersonalDataFirstActivity target;
    private View txBasicBirthdayView;
    private View tvNextView;
    private View llSgView;
    private View llIncomeView;
    private View llJobView;
    private View llCityView;

    /**
     * Searches the whole window, so the activity's layout must already be set when this runs.
     */
    public SetPersonalDataFirstActivity_ViewBinding(SetPersonalDataFirstActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetPersonalDataFirstActivity_ViewBinding(final SetPersonalDataFirstActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
        target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
        target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
        target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
        // One lookup serves both the field and the click listener, and the view is then cast to
        // TextView for the field.
        view = Utils.findRequiredView(source, R.id.tx_basic_birthday, "field 'txBasicBirthday' and method 'onViewClicked'");
        target.txBasicBirthday = Utils.castView(view, R.id.tx_basic_birthday, "field 'txBasicBirthday'", TextView.class);
        txBasicBirthdayView = view;
        // The debouncing listener ignores repeated clicks within a short window, so a quick double
        // tap on the birthday row opens one picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
        target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", RoundTextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sg, "field 'll_sg' and method 'onViewClicked'");
        target.ll_sg = Utils.castView(view, R.id.ll_sg, "field 'll_sg'", LinearLayout.class);
        llSgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_income, "field 'll_income' and method 'onViewClicked'");
        target.ll_income = Utils.castView(view, R.id.ll_income, "field 'll_income'", LinearLayout.class);
        llIncomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_agreeSee = Utils.findRequiredViewAsType(source, R.id.ll_agreeSee, "field 'll_agreeSee'", LinearLayout.class);
        target.sw_phone = Utils.findRequiredViewAsType(source, R.id.sw_phone, "field 'sw_phone'", SwitchButton.class);
        // ll_job and ll_city have no activity field, so only the local reference is kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.ll_job, "method 'onViewClicked'");
        llJobView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_city, "method 'onViewClicked'");
        llCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target before anything else makes a second call throw IllegalStateException
        // instead of clearing again.
        SetPersonalDataFirstActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views.
        target.mTvHeight = null;
        target.mTvJob = null;
        target.mTvCity = null;
        target.et_nickname = null;
        target.txBasicBirthday = null;
        target.mTvIncome = null;
        target.tv_next = null;
        target.ll_sg = null;
        target.ll_income = null;
        target.ll_agreeSee = null;
        target.sw_phone = null;

        // Each listener is removed before the stored view is dropped, so the views no longer call
        // back into the activity.
        txBasicBirthdayView.setOnClickListener(null);
        txBasicBirthdayView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
        llSgView.setOnClickListener(null);
        llSgView = null;
        llIncomeView.setOnClickListener(null);
        llIncomeView = null;
        llJobView.setOnClickListener(null);
        llJobView = null;
        llCityView.setOnClickListener(null);
        llCityView = null;
    }
}
