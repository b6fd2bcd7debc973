/*
 * Attaches debounced click listeners to the login, switch-account and clause views of
 * AccountLoginActivity, each forwarding the clicked view to onViewClicked, and detaches them in
 * unbind. No fields on the activity are set, so unbind only clears listeners and its own
 * references.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class AccountLoginActivity_ViewBinding implements Unbinder {
  private AccountLoginActivity target;

  private View tvLoginView;
  private View tvSwitchAccountView;
  private View tvCmccClauseView;

  @UiThread
  public AccountLoginActivity_ViewBinding(AccountLoginActivity target) {
    // The decor view serves as the search root; all three IDs must be in the activity's layout or
    // findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountLoginActivity_ViewBinding(final AccountLoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_account, "method 'onViewClicked'");
    tvSwitchAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cmcc_clause, "method 'onViewClicked'");
    tvCmccClauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Removing each listener releases the anonymous listeners, which hold a reference to the
    // activity.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvSwitchAccountView.setOnClickListener(null);
    tvSwitchAccountView = null;
    tvCmccClauseView.setOnClickListener(null);
    tvCmccClauseView = null;
  }
}
