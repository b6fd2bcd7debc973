/*
 * Binds TourDetailsActivity's seventeen view fields to the views with matching ids under the given
 * root, and clears them again on unbind. No listeners are attached here; the activity sets its own
 * click handlers in init once data arrives. Each lookup uses findRequiredViewAsType, so a missing
 * id or a view of the wrong class throws during construction. It does not leave a null field
 * behind.
 */
package com.velvetro.tmmd.ui.rush.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.RoundImageView;
import com.velvetro.tmmd.widget.TitleView;

public class TourDetailsActivity_ViewBinding implements Unbinder {
  private TourDetailsActivity target;

  public TourDetailsActivity_ViewBinding(TourDetailsActivity target) {
    // Searches from the window's decor view, so it must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public TourDetailsActivity_ViewBinding(TourDetailsActivity target, View source) {
    this.target = target;

    // Field order here does not matter; each lookup is independent and any one failing stops
    // construction.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RoundImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.start_address = Utils.findRequiredViewAsType(source, R.id.start_address, "field 'start_address'", TextView.class);
    target.end_address = Utils.findRequiredViewAsType(source, R.id.end_address, "field 'end_address'", TextView.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'end_time'", TextView.class);
    target.xclx = Utils.findRequiredViewAsType(source, R.id.xclx, "field 'xclx'", TextView.class);
    target.shuoming = Utils.findRequiredViewAsType(source, R.id.shuoming, "field 'shuoming'", TextView.class);
    target.img_video_icon = Utils.findRequiredViewAsType(source, R.id.img_video_icon, "field 'img_video_icon'", ImageView.class);
    target.img_sex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'img_sex'", ImageView.class);
    target.iv_cksjh = Utils.findRequiredViewAsType(source, R.id.iv_cksjh, "field 'iv_cksjh'", ImageView.class);
    target.cksjh = Utils.findRequiredViewAsType(source, R.id.cksjh, "field 'cksjh'", TextView.class);
    target.htll = Utils.findRequiredViewAsType(source, R.id.htll, "field 'htll'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TourDetailsActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException rather
    // than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field is null, so any code that still touches these views, such as
    // init, would hit null references.
    target.header = null;
    target.iv_vip = null;
    target.time = null;
    target.nickname = null;
    target.tv_age = null;
    target.start_address = null;
    target.end_address = null;
    target.end_time = null;
    target.xclx = null;
    target.shuoming = null;
    target.img_video_icon = null;
    target.img_sex = null;
    target.iv_cksjh = null;
    target.cksjh = null;
    target.htll = null;
    target.title = null;
    target.recyclerView = null;
  }
}
