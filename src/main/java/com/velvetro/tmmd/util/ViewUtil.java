package com.velvetro.tmmd.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window effects behind popups.
 */
public class ViewUtil {

    /** Dims the screen behind a popup (1 = no dimming). */
    public static void backgroundAlpha(Activity activity, float alpha) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
