package com.velvetro.tmmd.glide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.velvetro.tmmd.R;

/**
 * The app's image loading with Glide. A load for a screen that is already gone is skipped
 * (Glide refuses destroyed activities).
 */
public class GlideLoader {

    /** A URL, a local path or a resource id, as it is. */
    public static void loadSrcImage(Context context, Object source, ImageView imageView) {
        if (usable(context, imageView)) {
            Glide.with(imageView).load(source).into(imageView);
        }
    }

    /** Cut to a circle. */
    public static void loadSrcCircleImage(Context context, String url, ImageView imageView) {
        if (usable(context, imageView)) {
            Glide.with(imageView).load(url).transform(new CircleCrop()).into(imageView);
        }
    }

    /** A head picture, with the default head while loading or without one. */
    public static void loadUrlAvatarImage(Context context, ImageView imageView, String url) {
        if (usable(context, imageView)) {
            Glide.with(imageView).load(url).placeholder(R.mipmap.box_content_nv_default)
                    .error(R.mipmap.box_content_nv_default).into(imageView);
        }
    }

    /** A picture, cropped to fill the view. */
    public static void loadUrlImage(Context context, ImageView imageView, String url) {
        if (usable(context, imageView)) {
            Glide.with(imageView).load(url).centerCrop().into(imageView);
        }
    }

    /** A picture from a web page's address, fitted into the view. */
    public static void loadWebUrlImage(Context context, ImageView imageView, String url) {
        if (usable(context, imageView)) {
            Glide.with(imageView).load(url).fitCenter().into(imageView);
        }
    }

    private static boolean usable(Context context, ImageView imageView) {
        if (imageView == null) {
            return false;
        }
        Context c = imageView.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return !(c instanceof Activity) || !((Activity) c).isDestroyed();
    }
}
