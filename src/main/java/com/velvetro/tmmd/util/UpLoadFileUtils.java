package com.velvetro.tmmd.util;

import android.content.Context;

import com.velvetro.tmmd.ui.OssUtils;
import com.velvetro.tmmd.ui.mycenter.model.OssInfo;

/**
 * One blocking upload to Aliyun OSS (call it off the main thread).
 */
public class UpLoadFileUtils {

    /** Stores the local file under folder in the bucket; its public URL, or null on failure. */
    public static String upload_file(Context context, OssInfo ossInfo, String localPath, String folder, String bucket) {
        return OssUtils.putFile(ProjectUtils.setOssClient(context, ossInfo), bucket, OssUtils.objectKey(folder, localPath, null), localPath);
    }
}
