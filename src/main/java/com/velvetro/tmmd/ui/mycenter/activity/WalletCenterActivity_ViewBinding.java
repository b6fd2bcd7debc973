/*
 * Connects WalletCenterActivity's view fields to their views in the layout by id and routes clicks
 * on the submit button to onViewClicked. The one-argument constructor uses the activity's window
 * decor view as the root for every lookup. unbind reverses the work: it nulls every field,
 * detaches the click listener and marks the binding as cleared, so a second call throws.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.widget.StatusBarHeightView;
import com.velvetro.tmmd.widget.TitleView;

public class WalletCenterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null value is the check that rejects a second unbind.
   */
  private WalletCenterActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View mSubmitView;

  public WalletCenterActivity_ViewBinding(WalletCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletCenterActivity_ViewBinding(final WalletCenterActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from the layout or the view
    // has a different type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleView.class);
    target.mStatusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'mStatusBar'", StatusBarHeightView.class);
    target.mImageView13 = Utils.findRequiredViewAsType(source, R.id.imageView13, "field 'mImageView13'", ImageView.class);
    target.mTextView28 = Utils.findRequiredViewAsType(source, R.id.textView28, "field 'mTextView28'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mImageView15 = Utils.findRequiredViewAsType(source, R.id.imageView15, "field 'mImageView15'", ImageView.class);
    target.mEdtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'mEdtAccount'", EditText.class);
    target.mLinearLayout5 = Utils.findRequiredViewAsType(source, R.id.linearLayout5, "field 'mLinearLayout5'", LinearLayout.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditText.class);
    target.mLinearLayout4 = Utils.findRequiredViewAsType(source, R.id.linearLayout4, "field 'mLinearLayout4'", LinearLayout.class);
    target.mTextView29 = Utils.findRequiredViewAsType(source, R.id.textView29, "field 'mTextView29'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextView30 = Utils.findRequiredViewAsType(source, R.id.textView30, "field 'mTextView30'", TextView.class);
    target.mTextView31 = Utils.findRequiredViewAsType(source, R.id.textView31, "field 'mTextView31'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    // Submit is first fetched as a plain View because it serves both as the mSubmit field and as
    // the click source; the cast comes afterwards.
    View view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    mSubmitView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap reaches onViewClicked, and
    // so withdraw, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WalletCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind fails at the check
    // above.
    this.target = null;

    // Dropping every view reference means the activity no longer holds the views after unbinding.
    target.mTitle = null;
    target.mStatusBar = null;
    target.mImageView13 = null;
    target.mTextView28 = null;
    target.mNumber = null;
    target.mImageView15 = null;
    target.mEdtAccount = null;
    target.mLinearLayout5 = null;
    target.mEdtName = null;
    target.mLinearLayout4 = null;
    target.mTextView29 = null;
    target.mRecyclerView = null;
    target.mTextView30 = null;
    target.mTextView31 = null;
    target.mTvStatus = null;
    target.mScrollView = null;
    target.mSubmit = null;

    // Removes the listener, which captures the target, so the button no longer points back at the
    // activity.
    mSubmitView.setOnClickListener(null);
    mSubmitView = null;
  }
}
