/*
 * Finds the activity's views in its layout by id, stores them in the activity's fields, and sends
 * clicks on eleven of them to the activity's single onViewClicked method. Each clickable view is
 * also kept in one of this binder's own fields, so unbind can later remove its listener.
 * Construction has to happen after the layout is in place, and unbind may run only once; the
 * target field tracks whether the bindings are still live.
 */
package com.velvetro.tmmd.ui.goddess.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MaskedGoddessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is the only thing that marks the bindings as cleared.
   */
  private MaskedGoddessActivity target;

  /**
   * Each of the eleven view fields holds a view that got a click listener, and is kept only so
   * unbind can remove that listener.
   */
  private View view2131297214;

  private View view2131297216;

  private View view2131297222;

  private View view2131296781;

  private View view2131297215;

  private View view2131298216;

  private View view2131296790;

  private View view2131296794;

  private View view2131297224;

  private View view2131297220;

  private View view2131297223;

  @UiThread
  public MaskedGoddessActivity_ViewBinding(MaskedGoddessActivity target) {
    // Uses the window's decor view as the search root, so every lookup covers the whole window; if
    // the content view is not set yet, the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaskedGoddessActivity_ViewBinding(final MaskedGoddessActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view, so each view can be stored in both an activity
    // field and this binder's own field.
    View view;
    // Finds the view and casts it in one step; the quoted text only names the field in the error
    // thrown when the view is missing or has the wrong type.
    target.rlGoddessList = Utils.findRequiredViewAsType(source, R.id.rl_goddess_list, "field 'rlGoddessList'", RecyclerView.class);
    target.refreshLayoutGoddessList = Utils.findRequiredViewAsType(source, R.id.refreshLayout_goddess_list, "field 'refreshLayoutGoddessList'", SmartRefreshLayout.class);
    target.imgGoddessBangzhu = Utils.findRequiredViewAsType(source, R.id.img_goddess_bangzhu, "field 'imgGoddessBangzhu'", ImageView.class);
    target.tvGoddessBangzhu = Utils.findRequiredViewAsType(source, R.id.tv_goddess_bangzhu, "field 'tvGoddessBangzhu'", TextView.class);
    // Views that are both a field and a click target are found untyped first and cast separately,
    // so the same reference goes to the activity field and to view2131297214.
    view = Utils.findRequiredView(source, R.id.ll_goddess_bangzhu, "field 'llGoddessBangzhu' and method 'onViewClicked'");
    target.llGoddessBangzhu = Utils.castView(view, R.id.ll_goddess_bangzhu, "field 'llGoddessBangzhu'", LinearLayout.class);
    view2131297214 = view;
    // The debouncing listener drops a click that arrives before the previous click's reset has
    // run, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same onViewClicked, so the activity must tell the source apart
        // by the id of v.
        target.onViewClicked(v);
      }
    });
    target.tvGoddessChengwei = Utils.findRequiredViewAsType(source, R.id.tv_goddess_chengwei, "field 'tvGoddessChengwei'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_goddess_chengwei, "field 'llGoddessChengwei' and method 'onViewClicked'");
    target.llGoddessChengwei = Utils.castView(view, R.id.ll_goddess_chengwei, "field 'llGoddessChengwei'", LinearLayout.class);
    view2131297216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgGoddessLiwu = Utils.findRequiredViewAsType(source, R.id.img_goddess_liwu, "field 'imgGoddessLiwu'", ImageView.class);
    target.tvGoddessLiwu = Utils.findRequiredViewAsType(source, R.id.tv_goddess_liwu, "field 'tvGoddessLiwu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_goddess_liwu, "field 'llGoddessLiwu' and method 'onViewClicked'");
    target.llGoddessLiwu = Utils.castView(view, R.id.ll_goddess_liwu, "field 'llGoddessLiwu'", LinearLayout.class);
    view2131297222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_goddess_chengwei, "field 'imgGoddessChengwei' and method 'onViewClicked'");
    target.imgGoddessChengwei = Utils.castView(view, R.id.img_goddess_chengwei, "field 'imgGoddessChengwei'", ImageView.class);
    view2131296781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two containers are bound as plain fields with no click handling, so they need no entry
    // in unbind's listener cleanup.
    target.llNaskedNv = Utils.findRequiredViewAsType(source, R.id.ll_nasked_nv, "field 'llNaskedNv'", LinearLayout.class);
    target.llNaskedNan = Utils.findRequiredViewAsType(source, R.id.ll_nasked_nan, "field 'llNaskedNan'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_goddess_bangzhu_nan, "field 'llGoddessBangzhuNan' and method 'onViewClicked'");
    target.llGoddessBangzhuNan = Utils.castView(view, R.id.ll_goddess_bangzhu_nan, "field 'llGoddessBangzhuNan'", LinearLayout.class);
    view2131297215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMengmianHongdian = Utils.findRequiredViewAsType(source, R.id.tv_mengmian_hongdian, "field 'tvMengmianHongdian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view2131298216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMengmian = Utils.findRequiredViewAsType(source, R.id.tv_mengmian, "field 'tvMengmian'", TextView.class);
    // The field name differs from the id it is bound to, and the cast requires that view to be a
    // LinearLayout; any other type throws here.
    target.viewZhedang = Utils.findRequiredViewAsType(source, R.id.view_zhedang2, "field 'viewZhedang'", LinearLayout.class);
    // This view is bound only for its click; no activity field refers to it, so view2131296790 is
    // the only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_goddess_fanhui, "method 'onViewClicked'");
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_goddess_zhongjiang, "method 'onViewClicked'");
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goddess_shouhu_nan, "method 'onViewClicked'");
    view2131297224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goddess_guanzhu_nan, "method 'onViewClicked'");
    view2131297220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goddess_liwu_nan, "method 'onViewClicked'");
    view2131297223 = view;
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
    MaskedGoddessActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing, because target is
    // already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other step, so the bindings count as released from here on.
    this.target = null;

    // Nulling the activity's fields keeps it from touching detached views after unbind; every
    // field set in the constructor is cleared here.
    target.rlGoddessList = null;
    target.refreshLayoutGoddessList = null;
    target.imgGoddessBangzhu = null;
    target.tvGoddessBangzhu = null;
    target.llGoddessBangzhu = null;
    target.tvGoddessChengwei = null;
    target.llGoddessChengwei = null;
    target.imgGoddessLiwu = null;
    target.tvGoddessLiwu = null;
    target.llGoddessLiwu = null;
    target.imgGoddessChengwei = null;
    target.llNaskedNv = null;
    target.llNaskedNan = null;
    target.llGoddessBangzhuNan = null;
    target.tvMengmianHongdian = null;
    target.tvTitle = null;
    target.tvMengmian = null;
    target.viewZhedang = null;

    // Each anonymous listener captures the activity, so removing it stops a view that outlives the
    // activity from keeping it reachable.
    view2131297214.setOnClickListener(null);
    view2131297214 = null;
    view2131297216.setOnClickListener(null);
    view2131297216 = null;
    view2131297222.setOnClickListener(null);
    view2131297222 = null;
    view2131296781.setOnClickListener(null);
    view2131296781 = null;
    view2131297215.setOnClickListener(null);
    view2131297215 = null;
    view2131298216.setOnClickListener(null);
    view2131298216 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
    view2131297224.setOnClickListener(null);
    view2131297224 = null;
    view2131297220.setOnClickListener(null);
    view2131297220 = null;
    view2131297223.setOnClickListener(null);
    view2131297223 = null;
  }
}
