/*
 * Binds six views of a ConversationFragment layout to the fragment's fields and releases them
 * again. The constructor looks each view up by id inside source and casts it to the field's type,
 * and unbind nulls the same fields. The constructor must run after the layout is inflated, and
 * unbind may run once per binder.
 */
package com.velvetro.tmmd.ui.news.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

public class ConversationFragment_ViewBinding implements Unbinder {
  private ConversationFragment target;

  public ConversationFragment_ViewBinding(ConversationFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException naming the field when the id is
    // absent from source.
    target.mConversationLayout = Utils.findRequiredViewAsType(source, R.id.conversation_layout, "field 'mConversationLayout'", ConversationLayout.class);
    target.item_left = Utils.findRequiredViewAsType(source, R.id.item_left, "field 'item_left'", LinearLayout.class);
    target.conversation_title = Utils.findRequiredViewAsType(source, R.id.conversation_title, "field 'conversation_title'", TextView.class);
    target.unreadText = Utils.findRequiredViewAsType(source, R.id.conversation_unread, "field 'unreadText'", TextView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.conversation_last_msg, "field 'messageText'", TextView.class);
    target.timelineText = Utils.findRequiredViewAsType(source, R.id.conversation_time, "field 'timelineText'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversationFragment target = this.target;
    // A second unbind call throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConversationLayout = null;
    target.item_left = null;
    target.conversation_title = null;
    target.unreadText = null;
    target.messageText = null;
    target.timelineText = null;
  }
}
