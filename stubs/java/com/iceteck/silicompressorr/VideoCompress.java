// Stand-in for SiliCompressor's VideoCompress (not served): re-encoding needs the device's video
// codec, so the source is copied to the destination as it is, on a worker thread, reporting
// progress and the outcome on the main thread.
package com.iceteck.silicompressorr;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class VideoCompress {
    private VideoCompress() {
    }

    public static void compressVideoMedium(final String srcPath, final String destPath, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            main.post(listener::onStart);
        }
        Thread worker = new Thread(() -> {
            boolean ok;
            try {
                copy(new File(srcPath), new File(destPath), main, listener);
                ok = true;
            } catch (IOException | RuntimeException e) {
                ok = false;
            }
            if (listener != null) {
                main.post(ok ? listener::onSuccess : listener::onFail);
            }
        }, "video-compress");
        worker.setDaemon(true);
        worker.start();
    }

    private static void copy(File src, File dest, Handler main, CompressListener listener) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        long total = Math.max(1, src.length());
        long done = 0;
        int lastPercent = -1;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                final int percent = (int) (done * 100 / total);
                if (listener != null && percent != lastPercent) {
                    lastPercent = percent;
                    main.post(() -> listener.onProgress(percent));
                }
            }
        }
    }

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }
}
