/*
 * Binds the fields of an InviteDetailActivity to views from its layout, and later clears them. The
 * constructor looks up each of the seventeen ids under a source view and assigns the typed view to
 * the matching field. unbind then sets the same fields to null, and it can succeed only once per
 * binding object.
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

public class InviteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind can reach the activity. It becomes null after unbind, which marks
   * this binding as cleared.
   */
  private InviteDetailActivity target;

  public InviteDetailActivity_ViewBinding(InviteDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  public InviteDetailActivity_ViewBinding(InviteDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the stated class,
    // and the quoted field name goes into that error. Because fields are filled in this order, a
    // failure leaves the later fields unassigned.
    target.header = Utils.findRequiredViewAsType(source, R.id.header,
        "field 'header'", RoundImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip,
        "field 'iv_vip'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time,
        "field 'time'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname,
        "field 'nickname'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age,
        "field 'tv_age'", TextView.class);
    target.juli = Utils.findRequiredViewAsType(source, R.id.juli,
        "field 'juli'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city,
        "field 'city'", TextView.class);
    target.duixiang = Utils.findRequiredViewAsType(source, R.id.duixiang,
        "field 'duixiang'", TextView.class);
    target.start_time = Utils.findRequiredViewAsType(source, R.id.start_time,
        "field 'start_time'", TextView.class);
    target.fangshi = Utils.findRequiredViewAsType(source, R.id.fangshi,
        "field 'fangshi'", TextView.class);
    target.timeLong = Utils.findRequiredViewAsType(source, R.id.timeLong,
        "field 'timeLong'", TextView.class);
    target.shuoming = Utils.findRequiredViewAsType(source, R.id.shuoming,
        "field 'shuoming'", TextView.class);
    target.img_video_icon = Utils.findRequiredViewAsType(source, R.id.img_video_icon, "field 'img_video_icon'", ImageView.class);
    target.img_sex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'img_sex'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.gxq = Utils.findRequiredViewAsType(source, R.id.gxq, "field 'gxq'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteDetailActivity target = this.target;
    // A second call to unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this object no longer holds the activity once unbind
    // returns.
    this.target = null;

    // Drops the activity's references to its bound views, so any use of these fields after unbind
    // sees null.
    target.header = null;
    target.iv_vip = null;
    target.time = null;
    target.nickname = null;
    target.tv_age = null;
    target.juli = null;
    target.city = null;
    target.duixiang = null;
    target.start_time = null;
    target.fangshi = null;
    target.timeLong = null;
    target.shuoming = null;
    target.img_video_icon = null;
    target.img_sex = null;
    target.title = null;
    target.recyclerView = null;
    target.gxq = null;
  }
}
