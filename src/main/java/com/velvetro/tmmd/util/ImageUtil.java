package com.velvetro.tmmd.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

/**
 * Frames of local videos.
 */
public class ImageUtil {

    /**
     * The first frame of the video, scaled down for kind MINI_KIND (1, at most 512 px) or
     * MICRO_KIND (3, 96 px); null when the file cannot be read.
     */
    public static Bitmap createVideoThumbnail(String path, int kind) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame = null;
        try {
            retriever.setDataSource(path);
            frame = retriever.getFrameAtTime(-1);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (frame == null) {
            return null;
        }
        int max = kind == MediaStore.Images.Thumbnails.MICRO_KIND ? 96 : 512;
        int w = frame.getWidth();
        int h = frame.getHeight();
        int longest = Math.max(w, h);
        if (longest > max) {
            float scale = max / (float) longest;
            frame = Bitmap.createScaledBitmap(frame, Math.round(w * scale), Math.round(h * scale), true);
        }
        return frame;
    }
}
