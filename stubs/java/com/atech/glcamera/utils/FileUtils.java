// Stand-in for glcamera (not served): names a new MP4 file for a recording under the shared
// DCIM/glcamera directory (the directory is created; the file is not).
package com.atech.glcamera.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileUtils {
    private FileUtils() {
    }

    public static File createVideoFile() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "glcamera");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(dir, "VID_" + stamp + ".mp4");
    }
}
