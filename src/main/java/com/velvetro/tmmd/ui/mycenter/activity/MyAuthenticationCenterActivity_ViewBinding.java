/*
 * Binds MyAuthenticationCenterActivity's authentication image to its field and sends clicks on it
 * and on the back button to onViewClicked. The tapped view is passed on so the activity can switch
 * on its id. The root view defaults to the window's decor view. unbind clears the field and both
 * listeners, and throws if called twice.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class MyAuthenticationCenterActivity_ViewBinding implements Unbinder {
  private MyAuthenticationCenterActivity target;

  private View authenticationView;

  /**
   * The back button has no activity field; this reference exists only so unbind can detach its
   * listener.
   */
  private View btnBackView;

  @UiThread
  public MyAuthenticationCenterActivity_ViewBinding(MyAuthenticationCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAuthenticationCenterActivity_ViewBinding(final MyAuthenticationCenterActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the authentication view or if that view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.authentication, "field 'authentication' and method 'onViewClicked'");
    target.authentication = Utils.castView(view, R.id.authentication, "field 'authentication'", ImageView.class);
    authenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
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
    MyAuthenticationCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authentication = null;

    authenticationView.setOnClickListener(null);
    authenticationView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
