/*
 * ButterKnife binding for AppointmentMessageActivity. It binds et_content, number and the four
 * preset TextViews, and attaches a TextWatcher that forwards only afterTextChanged to the
 * activity. unbind clears the fields, removes that watcher and throws if called twice.
 */
package com.velvetro.tmmd.ui.rush.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class AppointmentMessageActivity_ViewBinding implements Unbinder {
  private AppointmentMessageActivity target;

  private View etContentView;

  private TextWatcher etContentWatcher;

  public AppointmentMessageActivity_ViewBinding(AppointmentMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentMessageActivity_ViewBinding(final AppointmentMessageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_content, "field 'et_content' and method 'afterTextChanged'");
    target.et_content = Utils.castView(view, R.id.et_content, "field 'et_content'", EditText.class);
    etContentView = view;
    // The watcher is kept in a field because removeTextChangedListener in unbind needs the same
    // instance.
    etContentWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etContentWatcher);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    // Every lookup is required and throws if the view is missing, so the list holds tv1 to tv4 in
    // that order.
    target.listTv = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv1, "field 'listTv'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv2, "field 'listTv'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv3, "field 'listTv'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv4, "field 'listTv'", TextView.class));
  }

  @Override
  public void unbind() {
    AppointmentMessageActivity target = this.target;
    // target is set to null just below, so a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.number = null;
    target.listTv = null;

    ((TextView) etContentView).removeTextChangedListener(etContentWatcher);
    etContentWatcher = null;
    etContentView = null;
  }
}
