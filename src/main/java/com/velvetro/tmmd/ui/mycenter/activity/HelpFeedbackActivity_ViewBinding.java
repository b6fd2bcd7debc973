/*
 * Connects HelpFeedbackActivity to its layout: the constructor assigns the list and the three
 * contact text views to the activity's fields. It sends clicks on four buttons to the single
 * onViewClicked, which tells them apart by view id. Each button view is kept in its own field so
 * unbind can remove its listener. unbind then clears every field it set, and it may run only once.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class HelpFeedbackActivity_ViewBinding implements Unbinder {
  private HelpFeedbackActivity target;

  private View weixinView;

  private View phoneView;

  private View mailboxView;

  private View problemView;

  public HelpFeedbackActivity_ViewBinding(HelpFeedbackActivity target) {
    // Takes the decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HelpFeedbackActivity_ViewBinding(final HelpFeedbackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or has
    // another type, instead of leaving a null field.
    target.rvHelpFeedback = Utils.findRequiredViewAsType(source, R.id.rv_help_feedback, "field 'rvHelpFeedback'", RecyclerView.class);
    target.rvHelpFeedbackWeixin = Utils.findRequiredViewAsType(source, R.id.rv_help_feedback_weixin, "field 'rvHelpFeedbackWeixin'", TextView.class);
    target.rvHelpFeedbackPhone = Utils.findRequiredViewAsType(source, R.id.rv_help_feedback_phone, "field 'rvHelpFeedbackPhone'", TextView.class);
    target.rvHelpFeedbackMailbox = Utils.findRequiredViewAsType(source, R.id.rv_help_feedback_mailbox, "field 'rvHelpFeedbackMailbox'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_help_feedback_weixin, "method 'onViewClicked'");
    weixinView = view;
    // Each listener passes the clicked view on, so onViewClicked's switch sees that button's id.
    // The debouncing listener ignores a click that comes before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_help_feedback_phone, "method 'onViewClicked'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_help_feedback_mailbox, "method 'onViewClicked'");
    mailboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_help_feedback_problem, "method 'onViewClicked'");
    problemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpFeedbackActivity target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHelpFeedback = null;
    target.rvHelpFeedbackWeixin = null;
    target.rvHelpFeedbackPhone = null;
    target.rvHelpFeedbackMailbox = null;

    // Removing the listeners drops their references to the activity, which the anonymous classes
    // hold through the captured target.
    weixinView.setOnClickListener(null);
    weixinView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    mailboxView.setOnClickListener(null);
    mailboxView = null;
    problemView.setOnClickListener(null);
    problemView = null;
  }
}
