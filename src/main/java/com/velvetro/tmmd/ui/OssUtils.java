package com.velvetro.tmmd.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.luck.picture.lib.entity.LocalMedia;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;
import com.velvetro.tmmd.util.DateUtil;
import com.velvetro.tmmd.util.ProjectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uploads local files to Aliyun OSS with the temporary credential the server handed out
 * (/app/common/stsByOss or ossSts), under a folder of the public bucket; the listener gets the
 * public URLs in the order of the files, on the main thread, or onFailure if any upload fails.
 * <p>
 * Object keys are folder/yyyyMMdd/<time>_<width>_<height>[_<seconds>].<ext>, so that the lists
 * can size a picture before loading it (AllUtils.getSizeArray).
 */
public class OssUtils {

    private static final String TAG = "OssUtils";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final OssInfo ossInfo;
    private final String folder;
    private final OssUtilsListListener listener;

    public OssUtils(Context context, OssInfo ossInfo, String folder, OssUtilsListListener listener) {
        this.context = context.getApplicationContext();
        this.ossInfo = ossInfo;
        this.folder = folder;
        this.listener = listener;
    }

    /** One file, named by the folder's rule. */
    public void uploadFile(String path) {
        uploadFile(Collections.singletonList(path));
    }

    /** One file under the given object key. */
    public void uploadFile(final String path, final String objectKey) {
        upload(Collections.singletonList(path), Collections.singletonList(objectKey));
    }

    public void uploadFile(List<String> paths) {
        List<String> keys = new ArrayList<>();
        for (String path : paths) {
            keys.add(objectKey(folder, path, null));
        }
        upload(new ArrayList<>(paths), keys);
    }

    /** Picked media: images as compressed when they were, videos with their size and length. */
    public void uploadMediaFile(List<LocalMedia> medias) {
        List<String> paths = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        for (LocalMedia media : medias) {
            String path = media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())
                    ? media.getCompressPath() : media.getPath();
            paths.add(path);
            keys.add(objectKey(folder, path, media));
        }
        upload(paths, keys);
    }

    private void upload(final List<String> paths, final List<String> keys) {
        new Thread(() -> {
            OSS oss;
            try {
                oss = ProjectUtils.setOssClient(context, ossInfo);
            } catch (RuntimeException e) {
                Log.e(TAG, "no OSS client", e);
                MAIN.post(listener::onFailure);
                return;
            }
            final List<String> urls = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                String url = putFile(oss, ProjectUtils.OSS_BUCKET, keys.get(i), paths.get(i));
                if (url == null) {
                    MAIN.post(listener::onFailure);
                    return;
                }
                urls.add(url);
            }
            MAIN.post(() -> listener.onSuccess(urls));
        }, "oss-upload").start();
    }

    /** Stores one file (blocking); its public URL, or null on failure. */
    public static String putFile(OSS oss, String bucket, String key, String path) {
        try {
            oss.putObject(new PutObjectRequest(bucket, key, path));
            return ProjectUtils.ossObjectUrl(bucket, key);
        } catch (Exception e) {
            Log.e(TAG, "upload of " + path + " failed", e);
            return null;
        }
    }

    /** folder/yyyyMMdd/<time>_<width>_<height>[_<seconds>].<ext> for the file. */
    public static String objectKey(String folder, String path, LocalMedia media) {
        String name = DateUtil.getFileNameWithSuffix(path);
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot) : "";
        int width = 0;
        int height = 0;
        long seconds = -1;
        if (media != null && media.getWidth() > 0 && media.getHeight() > 0) {
            width = media.getWidth();
            height = media.getHeight();
        } else if (path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            width = Math.max(options.outWidth, 0);
            height = Math.max(options.outHeight, 0);
        }
        if (media != null && media.getDuration() > 0) {
            seconds = media.getDuration() / 1000;
        }
        StringBuilder key = new StringBuilder(folder).append('/').append(DateUtil.getDateName()).append('/')
                .append(DateUtil.getDo()).append('_').append(width).append('_').append(height);
        if (seconds >= 0) {
            key.append('_').append(seconds);
        }
        return key.append(ext).toString();
    }

    public interface OssUtilsListListener {
        void onSuccess(List<String> urls);

        void onFailure();
    }
}
