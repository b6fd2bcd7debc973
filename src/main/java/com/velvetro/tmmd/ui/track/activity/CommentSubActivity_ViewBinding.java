/*
 * Connects CommentSubActivity's input field and send click to its layout. The constructor looks up
 * et_search by id and routes tv_send clicks through a debouncing listener to onViewClicked. unbind
 * clears the field and the listener and throws if it is called again.
 */
package com.velvetro.tmmd.ui.track.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class CommentSubActivity_ViewBinding implements Unbinder {
  private CommentSubActivity target;

  private View tvSend;

  @UiThread
  public CommentSubActivity_ViewBinding(CommentSubActivity target) {
    // Binding against the decor view requires the content view to be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentSubActivity_ViewBinding(final CommentSubActivity target, View source) {
    this.target = target;

    View view;
    // Fails if et_search is missing from the layout or is not an EditText.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    tvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentSubActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;

    // Removing the listener lets the activity be released with its bound views.
    tvSend.setOnClickListener(null);
    tvSend = null;
  }
}
