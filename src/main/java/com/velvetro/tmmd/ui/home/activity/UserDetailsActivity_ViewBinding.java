/*
 * Binds the views of a UserDetailsActivity layout into the activity's fields and routes clicks on
 * five of those views to the activity's single onViewClicked method. The constructor looks up
 * every view by id under a root view, casts it to the field's type, and attaches debouncing click
 * listeners. The clickable views are also kept in this object so that unbind can detach their
 * listeners. unbind clears every field it set and can run only once per binding.
 */
package com.velvetro.tmmd.ui.home.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvetro.tmmd.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public class UserDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the bindings as cleared, so a second
   * unbind call throws.
   */
  private UserDetailsActivity target;

  /**
   * Each clickable view is stored so that unbind can remove its listener after the activity's own
   * fields are nulled.
   */
  private View tvAttentionView;

  private View tvChatView;

  private View rlPhoneView;

  private View rlContactView;

  private View rlEstimateView;

  @UiThread
  public UserDetailsActivity_ViewBinding(UserDetailsActivity target) {
    // Searching from the window's decor view lets any id in the activity's whole view tree be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailsActivity_ViewBinding(final UserDetailsActivity target, View source) {
    this.target = target;

    // A scratch reference reused for each clickable view, so the same instance gets both the field
    // (if any) and the listener.
    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", AppCompatImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", ActionBarCommon.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", AppCompatTextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    // The city_num field is bound to the view with id textView3, not to an id matching its own
    // name.
    target.city_num = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'city_num'", TextView.class);
    // tv_attention is both a field and a click target, so it is found once as a plain View and
    // then cast. This keeps the same instance for the listener and the field.
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tv_attention' and method 'onViewClicked'");
    target.tv_attention = Utils.castView(view, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    tvAttentionView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so rapid
    // taps call the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onViewClicked, so the handler has to tell the views
        // apart by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.ll_sex_age = Utils.findRequiredViewAsType(source, R.id.ll_sex_age, "field 'll_sex_age'", LinearLayout.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", AppCompatImageView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", AppCompatTextView.class);
    target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", AppCompatTextView.class);
    target.mTvVerifyState = Utils.findRequiredViewAsType(source, R.id.tv_verify_state, "field 'mTvVerifyState'", TextView.class);
    target.rz_img = Utils.findRequiredViewAsType(source, R.id.rz_img, "field 'rz_img'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.bar_bg = Utils.findRequiredView(source, R.id.bar_bg, "field 'bar_bg'");
    target.mCoolapsingToolbar = Utils.findRequiredViewAsType(source, R.id.mCoolapsingToolbar, "field 'mCoolapsingToolbar'", CollapsingToolbarLayout.class);
    // tv_chat has no field in the activity; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_chat, "method 'onViewClicked'");
    tvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contact, "method 'onViewClicked'");
    rlContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_estimate, "method 'onViewClicked'");
    rlEstimateView = view;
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
    // The target is copied to a local and this.target is cleared first, so a repeated call hits
    // the null check and throws.
    UserDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding view references after unbinding.
    target.mIvAvatar = null;
    target.mTitleBar = null;
    target.mTvNickname = null;
    target.sex = null;
    target.age = null;
    target.city_num = null;
    target.tv_attention = null;
    target.ll_sex_age = null;
    target.mIvVip = null;
    target.mTvDistance = null;
    target.mTvJob = null;
    target.mTvVerifyState = null;
    target.rz_img = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.app_bar_layout = null;
    target.bar_bg = null;
    target.mCoolapsingToolbar = null;


    // Listeners are removed before the stored references are dropped. Otherwise the views would
    // still call into the activity.
    tvAttentionView.setOnClickListener(null);
    tvAttentionView = null;
    tvChatView.setOnClickListener(null);
    tvChatView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlContactView.setOnClickListener(null);
    rlContactView = null;
    rlEstimateView.setOnClickListener(null);
    rlEstimateView = null;
  }
}
