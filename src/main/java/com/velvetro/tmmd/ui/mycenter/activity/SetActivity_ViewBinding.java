/*
 * Connects SetActivity's layout to its fields and its single click handler. The constructor looks
 * up three views and stores them in the activity. It then finds ten more views, keeps each in a
 * private field of this class, and routes their clicks through a debouncing listener into
 * target.onViewClicked. unbind undoes all of this: it clears the activity's three fields, detaches
 * every listener and drops the stored views. unbind may run only once, because a second call
 * throws.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.suke.widget.SwitchButton;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; set to null by unbind, which marks this
   * binding as cleared.
   */
  private SetActivity target;

  /**
   * Each stored view below is a click source kept only so unbind can detach its listener; none of
   * them is written into the activity.
   */
  private View view2131296463;

  private View view2131298421;

  private View view2131297703;

  private View view2131297239;

  private View view2131298203;

  private View view2131297705;

  private View view2131297713;

  private View view2131297697;

  private View view2131297701;

  private View view2131297747;

  public SetActivity_ViewBinding(SetActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws IllegalStateException if the id is absent or
    // the view has another type; the quoted text names the field in that message.
    target.sw_news = Utils.findRequiredViewAsType(source, R.id.sw_news, "field 'sw_news'", SwitchButton.class);
    target.sw_phone = Utils.findRequiredViewAsType(source, R.id.sw_phone, "field 'sw_phone'", SwitchButton.class);
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
    // All ten click sources share onViewClicked, so that method must branch on the clicked view's
    // id to tell them apart.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view2131296463 = view;
    // The debouncing listener filters out a rapid repeat click, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the captured final target; this stays reachable from the view until unbind
        // removes the listener.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_phone, "method 'onViewClicked'");
    view2131298421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_center_guanyu, "method 'onViewClicked'");
    view2131297703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_black_list, "method 'onViewClicked'");
    view2131297239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    view2131298203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_center_huancun, "method 'onViewClicked'");
    view2131297705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_center_secure_privacy, "method 'onViewClicked'");
    view2131297713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_center_bangzhu, "method 'onViewClicked'");
    view2131297697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_center_fenxiang, "method 'onViewClicked'");
    view2131297701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zxdl, "method 'onViewClicked'");
    view2131297747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // Guards against a second unbind, which would otherwise try to detach listeners through null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references so its fields no longer point at views after unbind.
    target.sw_news = null;
    target.sw_phone = null;
    target.mTvCache = null;

    // Removing each listener drops the anonymous listener objects that capture target, so the
    // views no longer reach the activity.
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131298421.setOnClickListener(null);
    view2131298421 = null;
    view2131297703.setOnClickListener(null);
    view2131297703 = null;
    view2131297239.setOnClickListener(null);
    view2131297239 = null;
    view2131298203.setOnClickListener(null);
    view2131298203 = null;
    view2131297705.setOnClickListener(null);
    view2131297705 = null;
    view2131297713.setOnClickListener(null);
    view2131297713 = null;
    view2131297697.setOnClickListener(null);
    view2131297697 = null;
    view2131297701.setOnClickListener(null);
    view2131297701 = null;
    view2131297747.setOnClickListener(null);
    view2131297747 = null;
  }
}
