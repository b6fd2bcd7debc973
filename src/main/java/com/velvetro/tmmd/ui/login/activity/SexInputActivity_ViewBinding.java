/*
 * Looks up two required views in the source and assigns them to SexInputActivity's fields; unbind
 * clears them and can run only once.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.TitleView;
import com.velvetro.tmmd.widget.flowlayout.TagFlowLayout;

/**
 * Binds the title and the tag flow of SexInputActivity.
 */
public class SexInputActivity_ViewBinding implements Unbinder {
  private SexInputActivity target;

  public SexInputActivity_ViewBinding(SexInputActivity target) {
    // The one-argument form binds against the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SexInputActivity_ViewBinding(SexInputActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type; the quoted field
    // name is used in that error message.
    target.mFlSearchRecords = Utils.findRequiredViewAsType(source, R.id.fl_search_records, "field 'mFlSearchRecords'", TagFlowLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
  }

  @Override
  public void unbind() {
    SexInputActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlSearchRecords = null;
    target.title = null;
  }
}
