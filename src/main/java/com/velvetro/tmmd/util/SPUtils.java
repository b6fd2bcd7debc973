/*
 * Thin wrappers over the default shared preferences, reached through the application context.
 * Writes use apply, so they are saved to disk in the background, while a later read in the same
 * process already sees the new value.
 */
package com.velvetro.tmmd.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small flags and values of the app, in the default shared preferences.
 */
public class SPUtils {

    private static SharedPreferences sp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void setBooleanSharePre(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanSharePre(Context context, String key) {
        // A key that is absent reads as false here, and as "" in getStrSharePre.
        return sp(context).getBoolean(key, false);
    }

    public static boolean getBooleanSharePre(Context context, String key, boolean fallback) {
        return sp(context).getBoolean(key, fallback);
    }

    public static void setSharePre(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void setSharePre(Context context, String key, int value) {
        // Int values have a setter but no getter here; reading an int-stored key with
        // getStrSharePre throws ClassCastException.
        sp(context).edit().putInt(key, value).apply();
    }

    public static String getStrSharePre(Context context, String key) {
        return sp(context).getString(key, "");
    }
}
