/*
 * Binds UserReportingActivity's list, blacklist switch and content field from a root view. Clicks
 * on the switch and the submit button are routed to onViewClicked. Both listeners are
 * DebouncingOnClickListener, which suppresses repeat clicks that arrive in quick succession.
 * unbind undoes all of this.
 */
package com.velvetro.tmmd.ui.invitation.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.suke.widget.SwitchButton;

public class UserReportingActivity_ViewBinding implements Unbinder {
    private UserReportingActivity target;

    private View view7f090614;
    private View view7f09008f;

    @UiThread
    public UserReportingActivity_ViewBinding(UserReportingActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set for the ids to resolve.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserReportingActivity_ViewBinding(final UserReportingActivity target, View source) {
        this.target = target;

        View view;
        target.rvUserReporting = Utils.findRequiredViewAsType(source, R.id.rv_user_reporting, "field 'rvUserReporting'", RecyclerView.class);
        // The switch is both a field and a click source, so it is found once and cast separately,
        // and the raw view is kept for unbinding.
        view = Utils.findRequiredView(source, R.id.sw_user_reporting_blacklist, "field 'swUserReportingBlacklist' and method 'onViewClicked'");
        target.swUserReportingBlacklist = Utils.castView(view, R.id.sw_user_reporting_blacklist, "field 'swUserReportingBlacklist'", SwitchButton.class);
        view7f090614 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edUserReporting = Utils.findRequiredViewAsType(source, R.id.ed_user_reporting, "field 'edUserReporting'", EditText.class);
        // The submit button has no field on the activity; only the local reference is kept so
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.bt_user_reporting, "method 'onViewClicked'");
        view7f09008f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserReportingActivity target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvUserReporting = null;
        target.swUserReportingBlacklist = null;
        target.edUserReporting = null;

        // Listeners capture target, so they are removed from the kept views before those
        // references are dropped.
        view7f090614.setOnClickListener(null);
        view7f090614 = null;
        view7f09008f.setOnClickListener(null);
        view7f09008f = null;
    }
}
