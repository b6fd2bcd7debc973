/*
 * Butter Knife view binding for RelationActivity. The constructor looks up the two buttons and two
 * text fields, stores them in the activity's fields, and sends clicks on four views to
 * onViewClicked through DebouncingOnClickListener. unbind undoes all of this once.
 */
package com.velvetro.tmmd.ui.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class RelationActivity_ViewBinding implements Unbinder {
  private RelationActivity target;

  private View btnBasicView;
  private View btnGetCodeView;
  private View registerBackView;
  private View relationXieyiView;

  @UiThread
  public RelationActivity_ViewBinding(RelationActivity target) {
    // The single-argument form uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelationActivity_ViewBinding(final RelationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout; the
    // same view serves as both field and click source.
    view = Utils.findRequiredView(source, R.id.btn_basic, "field 'mBtnBasic' and method 'onViewClicked'");
    target.mBtnBasic = Utils.castView(view, R.id.btn_basic, "field 'mBtnBasic'", Button.class);
    btnBasicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two text fields are bound as fields only and get no listener.
    target.edRegisterPhone = Utils.findRequiredViewAsType(source, R.id.ed_register_phone, "field 'edRegisterPhone'", EditText.class);
    target.edRegisterCode = Utils.findRequiredViewAsType(source, R.id.ed_register_code, "field 'edRegisterCode'", EditText.class);
    // register_back and relation_xieyi get click listeners only. Their views are kept in fields so
    // unbind can detach the listeners.
    view = Utils.findRequiredView(source, R.id.register_back, "method 'onViewClicked'");
    registerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_xieyi, "method 'onViewClicked'");
    relationXieyiView = view;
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
    RelationActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call before the views are
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBasic = null;
    target.btnGetCode = null;
    target.edRegisterPhone = null;
    target.edRegisterCode = null;

    btnBasicView.setOnClickListener(null);
    btnBasicView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    registerBackView.setOnClickListener(null);
    registerBackView = null;
    relationXieyiView.setOnClickListener(null);
    relationXieyiView = null;
  }
}
