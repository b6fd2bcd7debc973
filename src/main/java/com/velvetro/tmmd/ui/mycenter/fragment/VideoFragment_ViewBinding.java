/*
 * Copies four views from a fragment's layout onto fields of a VideoFragment when constructed, and
 * sets those fields back to null when unbind is called. The constructor must run before unbind,
 * and unbind may run only once per binding.
 */
package com.velvetro.tmmd.ui.mycenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not the expected type, so a layout change fails here at
    // bind time; the quoted text names the field in that error.
    target.imageViewVideo = Utils.findRequiredViewAsType(source, R.id.imageView_video, "field 'imageViewVideo'", ImageView.class);
    target.fragmentVideoTv = Utils.findRequiredViewAsType(source, R.id.fragment_video_tv, "field 'fragmentVideoTv'", TextView.class);
    target.fragmentVideoTv2 = Utils.findRequiredViewAsType(source, R.id.fragment_video_tv2, "field 'fragmentVideoTv2'", TextView.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    // A second unbind call fails here, because the previous call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first means any repeated call reaches the check above.
    this.target = null;

    // Dropping the view references keeps the fragment from holding views after unbinding.
    target.imageViewVideo = null;
    target.fragmentVideoTv = null;
    target.fragmentVideoTv2 = null;
    target.imgVideo = null;
  }
}
