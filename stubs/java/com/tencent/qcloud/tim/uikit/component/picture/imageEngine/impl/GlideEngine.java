// Stand-in for TUIKit's GlideEngine: loads a URL into an ImageView with Glide (served).
package com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideEngine {
    private GlideEngine() {
    }

    public static void loadImage(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        try {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        } catch (IllegalArgumentException destroyedActivity) {
            Glide.with(imageView.getContext().getApplicationContext()).load(url).into(imageView);
        }
    }
}
