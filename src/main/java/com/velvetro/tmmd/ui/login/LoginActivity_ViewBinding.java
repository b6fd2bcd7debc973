/*
 * Looks up seven views of the login screen by id and stores them on a LoginActivity, and unbind
 * clears those fields again; no click handlers are attached here, so there is nothing else to
 * detach.
 */
package com.velvetro.tmmd.ui.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the search root, so the activity's content must be in place before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, naming the
    // field in the message.
    target.mllRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'mllRegister'", TextView.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    target.txGetCode = Utils.findRequiredViewAsType(source, R.id.tx_get_code, "field 'txGetCode'", TextView.class);
    target.loginGo = Utils.findRequiredViewAsType(source, R.id.login_go, "field 'loginGo'", Button.class);
    target.imgLoginWeixin = Utils.findRequiredViewAsType(source, R.id.img_login_weixin, "field 'imgLoginWeixin'", ImageView.class);
    target.imgLoginQq = Utils.findRequiredViewAsType(source, R.id.img_login_qq, "field 'imgLoginQq'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before clearing the fields turns a second unbind into an
    // IllegalStateException.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mllRegister = null;
    target.edPhone = null;
    target.edCode = null;
    target.txGetCode = null;
    target.loginGo = null;
    target.imgLoginWeixin = null;
    target.imgLoginQq = null;
  }
}
