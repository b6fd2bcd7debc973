/*
 * Adapts PictureSelector's ImageEngine to Glide through one shared instance. Every method loads
 * the url into the given ImageView; folder and grid thumbnails are centre-cropped, and the folder
 * one is decoded as a bitmap.
 */
package com.velvetro.tmmd.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loading, by Glide. (MyGlideEngine is the same for Matisse's engine
 * interface; the two libraries' interfaces differ.)
 */
public class GlideEngine implements ImageEngine {

    /**
     * Created once, eagerly; the engine keeps no state, so this one object serves every caller.
     */
    private static final GlideEngine INSTANCE = new GlideEngine();

    public static GlideEngine createGlideEngine() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // Loads exactly like the three-argument form, into imageView.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
