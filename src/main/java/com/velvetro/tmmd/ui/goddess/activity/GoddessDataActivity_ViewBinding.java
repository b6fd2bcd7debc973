/*
 * Fills the GoddessDataActivity's fields with its profile views, including header images, text
 * fields, a MagicIndicator, a ViewPager and a TabLayout. It also wires five clickable views to the
 * activity's onViewClicked. The constructor resolves every id under one root view and assigns the
 * typed views straight into the activity. It records the clickable views in this object so that
 * unbind can strip their listeners later. unbind must run once on the UI thread; a second call
 * throws.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GoddessDataActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings have already
   * been released.
   */
  private GoddessDataActivity target;

  /**
   * One field per clickable view. Two of them, fanhui and the dianzhan container, exist only here
   * because the activity holds no field for them.
   */
  private View imgGoddessDataGuanzhuView;

  private View imgGoddessDataGengduoView;

  private View tvGoddessDataGengduoView;

  private View imgGoddessDataFanhuiView;

  private View llGoddessDataDianzhanView;

  @UiThread
  public GoddessDataActivity_ViewBinding(GoddessDataActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoddessDataActivity_ViewBinding(final GoddessDataActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws IllegalStateException, naming the field, when the id
    // is missing or the view has a different class; a single wrong layout id therefore stops
    // construction.
    target.imgGoddessDataBeijing = Utils.findRequiredViewAsType(source, R.id.img_goddess_data_beijing, "field 'imgGoddessDataBeijing'", ImageView.class);
    target.imgGoddessDataTouxiang = Utils.findRequiredViewAsType(source, R.id.img_goddess_data_touxiang, "field 'imgGoddessDataTouxiang'", ImageView.class);
    target.tvGoddessDataName = Utils.findRequiredViewAsType(source, R.id.tv_goddess_data_name, "field 'tvGoddessDataName'", TextView.class);
    target.tvGoddessDataAddress = Utils.findRequiredViewAsType(source, R.id.tv_goddess_data_address, "field 'tvGoddessDataAddress'", TextView.class);
    target.tvPlaymateSexFrame = Utils.findRequiredViewAsType(source, R.id.tv_playmate_sex_frame, "field 'tvPlaymateSexFrame'", TextView.class);
    target.tvGoddessDataXingzuo = Utils.findRequiredViewAsType(source, R.id.tv_goddess_data_xingzuo, "field 'tvGoddessDataXingzuo'", TextView.class);
    target.imgGoddessDataDianzhan = Utils.findRequiredViewAsType(source, R.id.img_goddess_data_dianzhan, "field 'imgGoddessDataDianzhan'", ImageView.class);
    target.tvGoddessDataDianzhanshu = Utils.findRequiredViewAsType(source, R.id.tv_goddess_data_dianzhanshu, "field 'tvGoddessDataDianzhanshu'", TextView.class);
    target.tvGoddessDataQianming = Utils.findRequiredViewAsType(source, R.id.tv_goddess_data_qianming, "field 'tvGoddessDataQianming'", TextView.class);
    // Binds the indicator, pager and tab layout only; the activity has to connect them to each
    // other itself.
    target.magicGoddessData = Utils.findRequiredViewAsType(source, R.id.magic_goddess_data, "field 'magicGoddessData'", MagicIndicator.class);
    target.pagerGoddessData = Utils.findRequiredViewAsType(source, R.id.pager_goddess_data, "field 'pagerGoddessData'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // This id is both a field and a click source, so the view is looked up once and then cast,
    // rather than searched for twice.
    view = Utils.findRequiredView(source, R.id.img_goddess_data_guanzhu, "field 'imgGoddessDataGuanzhu' and method 'onViewClicked'");
    target.imgGoddessDataGuanzhu = Utils.castView(view, R.id.img_goddess_data_guanzhu, "field 'imgGoddessDataGuanzhu'", ImageView.class);
    imgGoddessDataGuanzhuView = view;
    // All five listeners call the same onViewClicked with the clicked view; the handler must
    // branch on v's id. Debouncing ignores a repeat click that comes before the main thread
    // re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_goddess_data_gengduo, "field 'imgGoddessDataGengduo' and method 'onViewClicked'");
    target.imgGoddessDataGengduo = Utils.castView(view, R.id.img_goddess_data_gengduo, "field 'imgGoddessDataGengduo'", ImageView.class);
    imgGoddessDataGengduoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goddess_data_gengduo, "field 'tvGoddessDataGengduo' and method 'onViewClicked'");
    target.tvGoddessDataGengduo = Utils.castView(view, R.id.tv_goddess_data_gengduo, "field 'tvGoddessDataGengduo'", TextView.class);
    tvGoddessDataGengduoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain findRequiredView with no cast, so viewZhedang is typed as View and no class check
    // takes place.
    target.viewZhedang = Utils.findRequiredView(source, R.id.view_zhedang, "field 'viewZhedang'");
    view = Utils.findRequiredView(source, R.id.img_goddess_data_fanhui, "method 'onViewClicked'");
    imgGoddessDataFanhuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Clicks are taken on the ll_goddess_data_dianzhan container, while the dianzhan image bound
    // above is only a field and has no listener of its own.
    view = Utils.findRequiredView(source, R.id.ll_goddess_data_dianzhan, "method 'onViewClicked'");
    llGoddessDataDianzhanView = view;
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
    // Copying target to a local and nulling the field before the rest of the work makes repeat
    // calls fail fast with IllegalStateException.
    GoddessDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the activity so it no longer references views from the layout.
    target.imgGoddessDataBeijing = null;
    target.imgGoddessDataTouxiang = null;
    target.tvGoddessDataName = null;
    target.tvGoddessDataAddress = null;
    target.tvPlaymateSexFrame = null;
    target.tvGoddessDataXingzuo = null;
    target.imgGoddessDataDianzhan = null;
    target.tvGoddessDataDianzhanshu = null;
    target.tvGoddessDataQianming = null;
    target.magicGoddessData = null;
    target.pagerGoddessData = null;
    target.tabLayout = null;
    target.imgGoddessDataGuanzhu = null;
    target.imgGoddessDataGengduo = null;
    target.tvGoddessDataGengduo = null;
    target.viewZhedang = null;

    // Detaching the listeners releases the anonymous classes that capture target; each saved view
    // is then nulled.
    imgGoddessDataGuanzhuView.setOnClickListener(null);
    imgGoddessDataGuanzhuView = null;
    imgGoddessDataGengduoView.setOnClickListener(null);
    imgGoddessDataGengduoView = null;
    tvGoddessDataGengduoView.setOnClickListener(null);
    tvGoddessDataGengduoView = null;
    imgGoddessDataFanhuiView.setOnClickListener(null);
    imgGoddessDataFanhuiView = null;
    llGoddessDataDianzhanView.setOnClickListener(null);
    llGoddessDataDianzhanView = null;
  }
}
