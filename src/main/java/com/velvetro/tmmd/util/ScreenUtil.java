package com.velvetro.tmmd.util;

import android.content.Context;

/**
 * The screen's size.
 */
public class ScreenUtil {

    /** The screen's height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
