package com.velvetro.tmmd.util;

import android.app.Activity;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * The media picker of the registration screens.
 */
public class PictureSelectorUtils {

    /** As AllUtils.showPictureSelector. */
    public static void showPictureSelector(Activity activity, int requestCode, int mimeType, boolean camera,
                                           int max, List<LocalMedia> selected) {
        AllUtils.showPictureSelector(activity, requestCode, mimeType, camera, max, selected);
    }

    /** The file to upload of a picked image: cropped, else compressed, else the original. */
    public static String getImgPath(LocalMedia media) {
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        return media.getPath();
    }
}
