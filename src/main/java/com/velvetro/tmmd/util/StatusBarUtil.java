package com.velvetro.tmmd.util;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * The status bar of a screen.
 */
public class StatusBarUtil {

    /** Dark status bar icons, for a light screen top. */
    public static void StatusBarLightMode(Activity activity) {
        if (activity != null) {
            ImmersionBar.with(activity).statusBarDarkFont(true).init();
        }
    }

    /** A transparent status bar over the screen's own top. */
    public static void transparencyBar(Activity activity) {
        if (activity != null) {
            ImmersionBar.with(activity).transparentStatusBar().init();
        }
    }
}
