package com.velvetro.tmmd.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image unless the screen that asks is already gone (Glide refuses destroyed
 * activities).
 */
public class GlideLoadUtils {

    private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();

    public static GlideLoadUtils getInstance() {
        return INSTANCE;
    }

    /** @param defaultRes shown while loading and on failure; 0 for none */
    public void glideLoad(Context context, String url, ImageView imageView, int defaultRes) {
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        if (defaultRes != 0) {
            Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }
}
