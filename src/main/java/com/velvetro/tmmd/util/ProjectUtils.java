package com.velvetro.tmmd.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvetro.tmmd.ui.login.model.CityInfo;

import java.util.ArrayList;

/**
 * Helpers shared by the screens.
 */
public class ProjectUtils {

    /** Registration needs the photos and the camera: whether both are granted. */
    public static boolean checkPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /** The provinces of citys.json, each with its cities. */
    public static ArrayList<CityInfo> parseCityData(String json) {
        ArrayList<CityInfo> list = new Gson().fromJson(json, new TypeToken<ArrayList<CityInfo>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }
}
