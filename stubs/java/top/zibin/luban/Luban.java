// Stand-in for Luban (not served): compresses each loaded image on a worker thread: images up to
// 100 KB are returned as they are, larger ones are decoded with a sample size that brings the long
// side near 1280 px and written as a JPEG (quality 60) under <cache>/luban_disk_cache. A file that
// does not decode as an image is returned unchanged. Callbacks (onStart, then onSuccess or onError
// per file) run on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {
    private static final long IGNORE_BYTES = 100 * 1024;
    private static final int TARGET_LONG_SIDE = 1280;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(String path) {
            if (path != null) {
                files.add(new File(path));
            }
            return this;
        }

        public Builder load(File file) {
            if (file != null) {
                files.add(file);
            }
            return this;
        }

        /** Paths (String) or Files. */
        public <T> Builder load(List<T> list) {
            if (list != null) {
                for (T item : list) {
                    if (item instanceof File) {
                        load((File) item);
                    } else if (item != null) {
                        load(item.toString());
                    }
                }
            }
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final List<File> todo = new ArrayList<>(files);
            final OnCompressListener l = listener;
            Thread worker = new Thread(() -> {
                for (File source : todo) {
                    if (l != null) {
                        main.post(l::onStart);
                    }
                    try {
                        final File result = compress(context, source);
                        if (l != null) {
                            main.post(() -> l.onSuccess(result));
                        }
                    } catch (final IOException | RuntimeException e) {
                        if (l != null) {
                            main.post(() -> l.onError(e));
                        }
                    }
                }
            }, "luban-compress");
            worker.setDaemon(true);
            worker.start();
        }
    }

    static File compress(Context context, File source) throws IOException {
        if (!source.isFile()) {
            throw new IOException("no such image: " + source);
        }
        if (source.length() <= IGNORE_BYTES) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return source;
        }
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        // The sample doubles while the halved long side stays at or above 1280 px, so it is the
        // largest power of two that keeps the long side at or above 1280. For example, a 5000 px
        // side gives 2, since 5000 / 2 = 2500 passes but 5000 / 4 = 1250 does not. Luban picks its
        // sample size from fixed long-side thresholds and the aspect ratio instead.
        while (longSide / (sample * 2) >= TARGET_LONG_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            return source;
        }
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
