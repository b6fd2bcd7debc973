/*
 * Butter Knife binder for CoinRechargeActivity. It finds three required views by id inside a
 * source view (the window's decor view by default) and assigns them to the activity's fields.
 * unbind clears those fields and releases the activity, so it can run only once.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.TitleView;

public class CoinRechargeActivity_ViewBinding implements Unbinder {
  private CoinRechargeActivity target;

  public CoinRechargeActivity_ViewBinding(CoinRechargeActivity target) {
    // Uses the window's decor view so that every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CoinRechargeActivity_ViewBinding(CoinRechargeActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
  }

  @Override
  public void unbind() {
    CoinRechargeActivity target = this.target;
    // A second unbind call throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.number = null;
  }
}
