/*
 * Image loader for the Matisse picker that draws media URIs into ImageViews through Glide.
 */
package com.velvetro.tmmd;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.engine.ImageEngine;

public class MyGlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Thumbnails are decoded as bitmaps, so a GIF thumbnail shows a still frame; resize and
        // placeholder are not used.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .into(imageView);
    }

    @Override
    public void loadAnimatedGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Without asBitmap Glide picks the decoder from the data, so full-size GIFs can animate;
        // resizeX and resizeY are not applied.
        Glide.with(context)
                .load(uri)
                .into(imageView);
    }

    @Override
    public void loadAnimatedGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Reports GIF support to the picker, matching loadAnimatedGifImage letting Glide animate
        // them.
        return true;
    }

}
