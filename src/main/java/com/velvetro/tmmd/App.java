package com.velvetro.tmmd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.velvetro.tmmd.base.MsgS;
import com.velvetro.tmmd.ui.login.model.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the open activities so that screens can close others or the whole app,
 * and the switches fetched at start.
 */
public class App extends Application {

    private static App instance;

    /** The registration video switch (/app/system/videoControl), fetched by SplashActivity. */
    public MsgS msgS;
    /** The home list's visitor counter switch (/app/home/userCount). */
    public MsgS msgSVipLogin;

    /** Provinces and, per province, city names (AllUtils.initJsonData). */
    public ArrayList<CityInfo> options1Items = new ArrayList<>();
    public ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    private final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // utilcode's provider is declared in its own manifest, which is not merged here.
        Utils.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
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
        });
    }

    /** Finishes every open activity of the given class. */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /** Closes every open screen, which ends the app. */
    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
