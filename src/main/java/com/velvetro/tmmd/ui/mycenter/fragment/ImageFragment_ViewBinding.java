/*
 * Binds the fragment's image view, text view and zhenshirenzheng image from the inflated layout
 * into its fields. Butterknife's findRequiredViewAsType throws if a view id is missing or has a
 * different type; unbind nulls the fields again.
 */
package com.velvetro.tmmd.ui.mycenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  public ImageFragment_ViewBinding(ImageFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.fragmentTv = Utils.findRequiredViewAsType(source, R.id.fragment_tv, "field 'fragmentTv'", TextView.class);
    target.zhenshirenzheng = Utils.findRequiredViewAsType(source, R.id.zhenshirenzheng, "field 'zhenshirenzheng'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageFragment target = this.target;
    // The first unbind nulls target, so a second call throws here and the fields are not cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.fragmentTv = null;
    target.zhenshirenzheng = null;
  }
}
