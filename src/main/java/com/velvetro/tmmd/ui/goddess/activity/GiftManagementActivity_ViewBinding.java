/*
 * Binds the gift-management screen's views into the fields of a GiftManagementActivity and routes
 * five clickable views to its single onViewClicked handler. The constructor looks up each id under
 * a root view and assigns the typed result to the activity. It keeps a reference to every
 * clickable view in this object's own fields. unbind reverses that work: it nulls the activity's
 * fields and detaches each listener. Call unbind at most once, after construction and on the UI
 * thread.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class GiftManagementActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, and a null value later marks the
   * bindings as already cleared.
   */
  private GiftManagementActivity target;

  /**
   * The clickable views are kept here, not only on the activity, because three of them have no
   * activity field at all, and unbind still has to detach their listeners.
   */
  private View btnToolbarRightView;

  private View tvGiftBangdingzhanghaoView;

  private View imgGiftTixianView;

  private View llGiftTuijianView;

  private View llGiftTongyihouView;

  @UiThread
  public GiftManagementActivity_ViewBinding(GiftManagementActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftManagementActivity_ViewBinding(final GiftManagementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description string, if the id is
    // absent; castView then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_right, "field 'btnToolbarRight' and method 'onViewClicked'");
    target.btnToolbarRight = Utils.castView(view, R.id.btn_toolbar_right, "field 'btnToolbarRight'", TextView.class);
    btnToolbarRightView = view;
    // The debouncing listener drops a repeated click that arrives before the main thread
    // re-enables clicks. Every listener in this class calls the same onViewClicked, which has to
    // tell the views apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGiftShoudaoshuliang = Utils.findRequiredViewAsType(source, R.id.tv_gift_shoudaoshuliang, "field 'tvGiftShoudaoshuliang'", TextView.class);
    target.tvGiftKetixian = Utils.findRequiredViewAsType(source, R.id.tv_gift_ketixian, "field 'tvGiftKetixian'", TextView.class);
    target.rvGiftList = Utils.findRequiredViewAsType(source, R.id.rv_gift_list, "field 'rvGiftList'", RecyclerView.class);
    target.rlGiftNv = Utils.findRequiredViewAsType(source, R.id.rl_gift_nv, "field 'rlGiftNv'", RelativeLayout.class);
    target.tvGiftZhanghao = Utils.findRequiredViewAsType(source, R.id.tv_gift_zhanghao, "field 'tvGiftZhanghao'", TextView.class);
    target.imgGiftTuijian = Utils.findRequiredViewAsType(source, R.id.img_gift_tuijian, "field 'imgGiftTuijian'", ImageView.class);
    target.imgGiftTongyihou = Utils.findRequiredViewAsType(source, R.id.img_gift_tongyihou, "field 'imgGiftTongyihou'", ImageView.class);
    target.rlGiftTongyi = Utils.findRequiredViewAsType(source, R.id.rl_gift_tongyi, "field 'rlGiftTongyi'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_gift_bangdingzhanghao, "field 'tvGiftBangdingzhanghao' and method 'onViewClicked'");
    // The view is cast to LinearLayout, so the layout must declare this id with a LinearLayout
    // type.
    target.tvGiftBangdingzhanghao = Utils.castView(view, R.id.tv_gift_bangdingzhanghao, "field 'tvGiftBangdingzhanghao'", LinearLayout.class);
    tvGiftBangdingzhanghaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewQue = Utils.findRequiredViewAsType(source, R.id.view_que, "field 'viewQue'", LinearLayout.class);
    // Bound only for its click; the activity has no field for this view, so the stored reference
    // is the only handle on it.
    view = Utils.findRequiredView(source, R.id.img_gift_tixian, "method 'onViewClicked'");
    imgGiftTixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gift_tuijian, "method 'onViewClicked'");
    llGiftTuijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gift_tongyihou, "method 'onViewClicked'");
    llGiftTongyihouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second unbind call throw
    // instead of clearing twice.
    GiftManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding views after its layout is torn down.
    target.btnToolbarRight = null;
    target.tvGiftShoudaoshuliang = null;
    target.tvGiftKetixian = null;
    target.rvGiftList = null;
    target.rlGiftNv = null;
    target.tvGiftZhanghao = null;
    target.imgGiftTuijian = null;
    target.imgGiftTongyihou = null;
    target.rlGiftTongyi = null;
    target.tvGiftBangdingzhanghao = null;
    target.viewQue = null;

    // Each anonymous listener captures the final target, so removing the listeners drops those
    // references to the activity as well.
    btnToolbarRightView.setOnClickListener(null);
    btnToolbarRightView = null;
    tvGiftBangdingzhanghaoView.setOnClickListener(null);
    tvGiftBangdingzhanghaoView = null;
    imgGiftTixianView.setOnClickListener(null);
    imgGiftTixianView = null;
    llGiftTuijianView.setOnClickListener(null);
    llGiftTuijianView = null;
    llGiftTongyihouView.setOnClickListener(null);
    llGiftTongyihouView = null;
  }
}
