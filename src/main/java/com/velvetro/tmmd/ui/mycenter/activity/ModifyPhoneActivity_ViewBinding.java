/*
 * Binds ModifyPhoneActivity's two input fields and get-code view, and sends clicks on the get-code
 * view and on the submit view to onViewClicked(View). The unbind() method clears those fields and
 * detaches both listeners; it may run only once.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  private View txGetCodeClickView;

  private View loginGoClickView;

  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it.
   */
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tx_get_code, "field 'txGetCode' and method 'onViewClicked'");
    target.txGetCode = Utils.castView(view, R.id.tx_get_code, "field 'txGetCode'", TextView.class);
    txGetCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // login_go is bound only for its click; the activity has no field for it, so nothing is cast.
    view = Utils.findRequiredView(source, R.id.login_go, "method 'onViewClicked'");
    loginGoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // A second unbind() throws here, before the listener fields, which would already be null, are
    // used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.edCode = null;
    target.txGetCode = null;

    // Removing the listeners stops the captured target from receiving clicks after unbinding.
    txGetCodeClickView.setOnClickListener(null);
    txGetCodeClickView = null;
    loginGoClickView.setOnClickListener(null);
    loginGoClickView = null;
  }
}
