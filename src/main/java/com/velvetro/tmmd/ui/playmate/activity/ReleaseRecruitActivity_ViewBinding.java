/*
 * Binds ReleaseRecruitActivity's seventeen view fields (title and content inputs, address, time,
 * interval and audience rows, two RecyclerViews and several labels) by finding each id under a
 * root view and casting it to the field's type. Binding happens entirely in the constructor, and
 * unbind reverses it by nulling exactly the same fields. The activity must keep these as
 * non-private fields of the matching view types, because this class writes to them directly.
 */
package com.velvetro.tmmd.ui.playmate.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class ReleaseRecruitActivity_ViewBinding implements Unbinder {
  private ReleaseRecruitActivity target;

  @UiThread
  public ReleaseRecruitActivity_ViewBinding(ReleaseRecruitActivity target) {
    // Uses the window's decor view as the search root, so this must run after the activity's
    // content view has been set; otherwise the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseRecruitActivity_ViewBinding(ReleaseRecruitActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws when binding, naming
    // the field in the message.
    target.imgYaoyueFanhui = Utils.findRequiredViewAsType(source, R.id.img_yaoyue_fanhui, "field 'imgYaoyueFanhui'", ImageView.class);
    target.edRecruitTitle = Utils.findRequiredViewAsType(source, R.id.ed_recruit_title, "field 'edRecruitTitle'", EditText.class);
    target.etRecruitContent = Utils.findRequiredViewAsType(source, R.id.et_recruit_content, "field 'etRecruitContent'", EditText.class);
    target.txRecruitNum = Utils.findRequiredViewAsType(source, R.id.tx_recruit_num, "field 'txRecruitNum'", TextView.class);
    target.tvRecruitAddress = Utils.findRequiredViewAsType(source, R.id.tv_recruit_address, "field 'tvRecruitAddress'", TextView.class);
    // The address, time, interval and audience rows are bound as RelativeLayout, so the layout
    // must declare these ids with that type or a subclass of it.
    target.llRecruitAddress = Utils.findRequiredViewAsType(source, R.id.ll_recruit_address, "field 'llRecruitAddress'", RelativeLayout.class);
    target.tvRecruitTime = Utils.findRequiredViewAsType(source, R.id.tv_recruit_time, "field 'tvRecruitTime'", TextView.class);
    target.llRecruitTime = Utils.findRequiredViewAsType(source, R.id.ll_recruit_time, "field 'llRecruitTime'", RelativeLayout.class);
    target.tvRecruitTimeInterval = Utils.findRequiredViewAsType(source, R.id.tv_recruit_time_interval, "field 'tvRecruitTimeInterval'", TextView.class);
    target.llRecruitTimeInterval = Utils.findRequiredViewAsType(source, R.id.ll_recruit_time_interval, "field 'llRecruitTimeInterval'", RelativeLayout.class);
    target.tvRecruitOpenObject = Utils.findRequiredViewAsType(source, R.id.tv_recruit_open_object, "field 'tvRecruitOpenObject'", TextView.class);
    target.imgWritingOpenObject = Utils.findRequiredViewAsType(source, R.id.img_writing_open_object, "field 'imgWritingOpenObject'", ImageView.class);
    target.llRecruitObject = Utils.findRequiredViewAsType(source, R.id.ll_recruit_object, "field 'llRecruitObject'", RelativeLayout.class);
    // Two separate RecyclerViews are bound, one for the audience choices and one under the release
    // section; their adapters are set by the activity, not here.
    target.rvRecruitObject = Utils.findRequiredViewAsType(source, R.id.rv_recruit_object, "field 'rvRecruitObject'", RecyclerView.class);
    target.rvRecruitRelease = Utils.findRequiredViewAsType(source, R.id.rv_recruit_release, "field 'rvRecruitRelease'", RecyclerView.class);
    target.tvRecruitRelease = Utils.findRequiredViewAsType(source, R.id.tv_recruit_release, "field 'tvRecruitRelease'", TextView.class);
    target.tvRecruitShuoming = Utils.findRequiredViewAsType(source, R.id.tv_recruit_shuoming, "field 'tvRecruitShuoming'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled, so a
    // second unbind hits the null check and throws instead of clearing twice.
    ReleaseRecruitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any of these fields is null, so activity code that runs after unbind must not
    // touch them.
    target.imgYaoyueFanhui = null;
    target.edRecruitTitle = null;
    target.etRecruitContent = null;
    target.txRecruitNum = null;
    target.tvRecruitAddress = null;
    target.llRecruitAddress = null;
    target.tvRecruitTime = null;
    target.llRecruitTime = null;
    target.tvRecruitTimeInterval = null;
    target.llRecruitTimeInterval = null;
    target.tvRecruitOpenObject = null;
    target.imgWritingOpenObject = null;
    target.llRecruitObject = null;
    target.rvRecruitObject = null;
    target.rvRecruitRelease = null;
    target.tvRecruitRelease = null;
    target.tvRecruitShuoming = null;
  }
}
