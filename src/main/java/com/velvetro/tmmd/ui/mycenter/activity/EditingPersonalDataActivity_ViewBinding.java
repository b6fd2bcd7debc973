/*
 * Attaches the views of an EditingPersonalDataActivity to its fields with butterknife. The
 * constructor looks up each required id under the given root and casts it to the field's type. For
 * the avatar and the drink row it also stores the view and installs a debouncing click listener
 * that calls the activity's onViewClicked. unbind may run once: it nulls every bound field and
 * detaches both listeners, and a second call throws IllegalStateException.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.TitleView;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the profile rows of EditingPersonalDataActivity; the avatar and the drink row go to onViewClicked.
 */
public class EditingPersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null to mark the binding as cleared.
   */
  private EditingPersonalDataActivity target;

  /**
   * Holds the two clickable views so unbind can detach their listeners. They are the same objects
   * as img_my_center_head and tv_data_drink.
   */
  private View viewImgMyCenterHead;

  private View viewTvDataDrink;

  /**
   * Resolves ids under the activity's decor view, so the content view must already be set or the
   * required lookups fail.
   */
  public EditingPersonalDataActivity_ViewBinding(EditingPersonalDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditingPersonalDataActivity_ViewBinding(final EditingPersonalDataActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is missing from the layout or the view is of
    // another class, and the quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.edDataName = Utils.findRequiredViewAsType(source, R.id.ed_data_name, "field 'edDataName'", EditText.class);
    target.tvDataName = Utils.findRequiredViewAsType(source, R.id.tv_data_name, "field 'tvDataName'", TextView.class);
    // The row layouts are bound as fields of their own, but this class gives them no listener.
    target.rlDataShengri = Utils.findRequiredViewAsType(source, R.id.rl_data_shengri, "field 'rlDataShengri'", RelativeLayout.class);
    target.tvDataShengri = Utils.findRequiredViewAsType(source, R.id.tv_data_shengri, "field 'tvDataShengri'", TextView.class);
    target.rlDataShengao = Utils.findRequiredViewAsType(source, R.id.rl_data_shengao, "field 'rlDataShengao'", RelativeLayout.class);
    target.tvDataShengao = Utils.findRequiredViewAsType(source, R.id.tv_data_shengao, "field 'tvDataShengao'", TextView.class);
    target.rlDataTizhong = Utils.findRequiredViewAsType(source, R.id.rl_data_tizhong, "field 'rlDataTizhong'", RelativeLayout.class);
    target.tvDataTizhong = Utils.findRequiredViewAsType(source, R.id.tv_data_tizhong, "field 'tvDataTizhong'", TextView.class);
    target.rlDataAddress = Utils.findRequiredViewAsType(source, R.id.rl_data_address, "field 'rlDataAddress'", RelativeLayout.class);
    target.tvDataAddress = Utils.findRequiredViewAsType(source, R.id.tv_data_address, "field 'tvDataAddress'", TextView.class);
    target.rlDataZhiye = Utils.findRequiredViewAsType(source, R.id.rl_data_zhiye, "field 'rlDataZhiye'", RelativeLayout.class);
    target.tvDataZhiyie = Utils.findRequiredViewAsType(source, R.id.tv_data_zhiyie, "field 'tvDataZhiyie'", TextView.class);
    target.tv_grxx = Utils.findRequiredViewAsType(source, R.id.tv_grxx, "field 'tv_grxx'", TextView.class);
    target.tv_data_income = Utils.findRequiredViewAsType(source, R.id.tv_data_income, "field 'tv_data_income'", TextView.class);
    target.tv_data_sexView = Utils.findRequiredViewAsType(source, R.id.tv_data_sexView, "field 'tv_data_sexView'", TextView.class);
    target.tv_jbzl = Utils.findRequiredViewAsType(source, R.id.tv_jbzl, "field 'tv_jbzl'", TextView.class);
    target.tv_lxg = Utils.findRequiredViewAsType(source, R.id.tv_lxg, "field 'tv_lxg'", TextView.class);
    target.tv_data_requirement = Utils.findRequiredViewAsType(source, R.id.tv_data_requirement, "field 'tv_data_requirement'", TextView.class);
    target.tv_data_feeling = Utils.findRequiredViewAsType(source, R.id.tv_data_feeling, "field 'tv_data_feeling'", TextView.class);
    target.tv_data_smoking = Utils.findRequiredViewAsType(source, R.id.tv_data_smoking, "field 'tv_data_smoking'", TextView.class);
    target.tv_data_drive = Utils.findRequiredViewAsType(source, R.id.tv_data_drive, "field 'tv_data_drive'", TextView.class);
    // Looking up and casting in separate steps lets the same view be kept untyped in
    // viewImgMyCenterHead for unbind.
    view = Utils.findRequiredView(source, R.id.img_my_center_head, "field 'img_my_center_head' and method 'onViewClicked'");
    target.img_my_center_head = Utils.castView(view, R.id.img_my_center_head, "field 'img_my_center_head'", CircleImageView.class);
    viewImgMyCenterHead = view;
    // The listener is debounced: a click arriving before its reset posted on the main thread has
    // run is dropped, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data_drink, "field 'tv_data_drink' and method 'onViewClicked'");
    target.tv_data_drink = Utils.castView(view, R.id.tv_data_drink, "field 'tv_data_drink'", TextView.class);
    viewTvDataDrink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before anything else, so a repeated call fails at once instead of running
    // the clearing a second time.
    EditingPersonalDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, though in a different order, so any
    // field added there needs a matching line here.
    target.title = null;
    target.edDataName = null;
    target.tvDataName = null;
    target.rlDataShengri = null;
    target.tvDataShengri = null;
    target.rlDataShengao = null;
    target.tvDataShengao = null;
    target.rlDataTizhong = null;
    target.tvDataTizhong = null;
    target.rlDataAddress = null;
    target.tvDataAddress = null;
    target.rlDataZhiye = null;
    target.tvDataZhiyie = null;
    target.img_my_center_head = null;
    target.tv_grxx = null;
    target.tv_data_income = null;
    target.tv_data_sexView = null;
    target.tv_jbzl = null;
    target.tv_lxg = null;
    target.tv_data_requirement = null;
    target.tv_data_feeling = null;
    target.tv_data_smoking = null;
    target.tv_data_drink = null;
    target.tv_data_drive = null;

    // Listeners are removed through the saved views because the target's fields are already null.
    // Each anonymous listener captures the activity.
    viewImgMyCenterHead.setOnClickListener(null);
    viewImgMyCenterHead = null;
    viewTvDataDrink.setOnClickListener(null);
    viewTvDataDrink = null;
  }
}
