package com.velvetro.tmmd.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Screen adaptation by density: after register, one dp is 1/designWidth of the screen's width
 * in the application and in every screen created from then on.
 */
public class ScreenAdapter {

    private static float designWidth;
    private static boolean hooked;

    /** Follows the screens that open, to give each the adapted density. */
    public static void setup(Application app) {
        if (hooked) {
            return;
        }
        hooked = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (designWidth > 0) {
                    adapt(activity.getResources().getDisplayMetrics());
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * @param width the design's width in dp (e.g. 375)
     * @param matchBase unused here: the width is always the base
     * @param matchUnit unused here: dp and sp both follow
     */
    public static void register(Application app, float width, int matchBase, int matchUnit) {
        designWidth = width;
        adapt(app.getResources().getDisplayMetrics());
    }

    private static void adapt(DisplayMetrics metrics) {
        float ratio = metrics.scaledDensity / metrics.density;
        metrics.density = metrics.widthPixels / designWidth;
        metrics.scaledDensity = metrics.density * ratio;
        metrics.densityDpi = (int) (metrics.density * 160);
    }
}
