/*
 * Fetches a URL resolved through ApiHost with OkGo's shared OkHttp client, streams the body into
 * APK_NAME inside a folder of external storage, and reports to the listener. Every listener method
 * runs on OkHttp's callback thread, not the main thread, so any UI work in it has to be posted.
 * All callers share one instance, and each download overwrites the same file.
 */
package com.velvetro.tmmd.util;

import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.velvetro.tmmd.base.ApiHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new app package into external storage, reporting progress on OkHttp's thread.
 */
public class DownloadUtil {

    public static final String APK_NAME = "shenshiapp.apk";
    private static final DownloadUtil INSTANCE = new DownloadUtil();

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public static DownloadUtil get() {
        return INSTANCE;
    }

    public void download(String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(ApiHost.resolve(url)).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
                // Fails when the HTTP status is outside 200–299, when the body is missing, or when
                // the folder neither exists nor can be created; the body is closed before
                // reporting so the connection is released.
                if (!response.isSuccessful() || response.body() == null || (!dir.isDirectory() && !dir.mkdirs())) {
                    if (response.body() != null) {
                        response.body().close();
                    }
                    listener.onDownloadFailed();
                    return;
                }
                long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(new File(dir, APK_NAME))) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Progress is reported only when the length is known, since contentLength
                        // is -1 otherwise. The product done * 100 is kept as a long, so 25 MB of a
                        // 50 MB file gives 50 without int overflow.
                        if (total > 0) {
                            listener.onDownloading((int) (done * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    listener.onDownloadFailed();
                    return;
                }
                listener.onDownloadSuccess();
            }
        });
    }
}
