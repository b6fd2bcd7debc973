/*
 * Butter Knife view binding for SelectiveSexActivity. It stores the two marker images in the
 * activity's fields and sends clicks on the two choice images and the continue button to
 * onViewClicked. unbind detaches them once.
 */
package com.velvetro.tmmd.ui.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class SelectiveSexActivity_ViewBinding implements Unbinder {
  private SelectiveSexActivity target;

  private View imgSexManView;
  private View imgSexWomanView;
  private View btnBasicView;

  @UiThread
  public SelectiveSexActivity_ViewBinding(SelectiveSexActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectiveSexActivity_ViewBinding(final SelectiveSexActivity target, View source) {
    this.target = target;

    View view;
    // The marker images are bound as fields only; the tappable images are different views, with
    // their own ids.
    target.imgSexMan1 = Utils.findRequiredViewAsType(source, R.id.img_sex_man_1, "field 'imgSexMan1'", ImageView.class);
    target.imgSexWoman1 = Utils.findRequiredViewAsType(source, R.id.img_sex_woman_1, "field 'imgSexWoman1'", ImageView.class);
    // The clickable views are kept only so unbind can remove their listeners;
    // DebouncingOnClickListener passes each click to onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_sex_man, "method 'onViewClicked'");
    imgSexManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sex_woman, "method 'onViewClicked'");
    imgSexWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_basic, "method 'onViewClicked'");
    btnBasicView = view;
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
    SelectiveSexActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSexMan1 = null;
    target.imgSexWoman1 = null;

    imgSexManView.setOnClickListener(null);
    imgSexManView = null;
    imgSexWomanView.setOnClickListener(null);
    imgSexWomanView = null;
    btnBasicView.setOnClickListener(null);
    btnBasicView = null;
  }
}
