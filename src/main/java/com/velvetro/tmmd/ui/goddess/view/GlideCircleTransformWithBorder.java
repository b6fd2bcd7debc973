/*
 * Produces a circular bitmap with an optional ring: transform crops the centred square of the
 * source, paints it as a circle through a shader, strokes the ring just inside the edge and
 * returns a bitmap taken from Glide's pool. equals, hashCode and updateDiskCacheKey all depend on
 * the pixel width and the colour, so Glide keeps separate cache entries for different rings and
 * reuses results for equal ones.
 */
package com.velvetro.tmmd.ui.goddess.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that crops a picture to a circle and draws a ring of the given width
 * (dp) and colour around it, for the round heads of the goddess screens.
 */
public class GlideCircleTransformWithBorder extends BitmapTransformation {

    /**
     * Prefix of both the hash and the disk cache key; changing it makes earlier cached results
     * unreachable.
     */
    private static final String ID = "com.velvetro.tmmd.ui.goddess.view.GlideCircleTransformWithBorder";

    private final float borderWidth;
    private final int borderColor;

    public GlideCircleTransformWithBorder(Context context, int borderWidth, int borderColor) {
        // Converted from dp to pixels once here: 2 dp at density 3 gives 6 px, and equals and the
        // cache key use this pixel value.
        this.borderWidth = context.getResources().getDisplayMetrics().density * borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Largest centred square: a 300 by 200 source gives size 200, x 50 and y 0.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        // Returns the source itself when it is already that exact square, which is why recycling
        // below checks identity first.
        Bitmap square = Bitmap.createBitmap(toTransform, x, y, size, size);
        // The output is always size by size, independent of outWidth and outHeight; ARGB_8888 with
        // alpha keeps the corners outside the circle transparent.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        float r = size / 2f;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawCircle(r, r, r, paint);

        if (borderWidth > 0) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setColor(borderColor);
            ring.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so radius r minus half the width keeps the whole
            // ring inside the bitmap: size 200 and width 6 give radius 97, drawing from 94 to 100.
            canvas.drawCircle(r, r, r - borderWidth / 2f, ring);
        }
        // Only the intermediate crop is recycled; toTransform belongs to Glide and must stay
        // usable.
        if (square != toTransform) {
            square.recycle();
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the pixel width, so instances built from the same dp on screens of different
        // density are not equal.
        return o instanceof GlideCircleTransformWithBorder
                && ((GlideCircleTransformWithBorder) o).borderWidth == borderWidth
                && ((GlideCircleTransformWithBorder) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return (ID.hashCode() * 31 + Float.floatToIntBits(borderWidth)) * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + borderWidth + "/" + borderColor).getBytes(StandardCharsets.UTF_8));
    }
}
