package com.velvetro.tmmd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvetro.tmmd.widget.ListFooter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.component.gift.GiftModel;
import com.tencent.tauth.Tencent;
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

    static {
        // SmartRefreshLayout's kernel has no footer of its own, and without one a pull up never
        // loads the next page of a list.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ListFooter(context));
    }

    /** The registration video switch (/app/system/videoControl), fetched by SplashActivity. */
    public MsgS msgS;
    /** The home list's visitor counter switch (/app/home/userCount). */
    public MsgS msgSVipLogin;

    /** The visitor-control switch of type 4 (the home list's overlays), once fetched. */
    public MsgS msgS4;
    /** The gifts of /app/gift/list, kept for the gift pickers. */
    public List<GiftModel> listGift = new ArrayList<>();

    /** QQ sign-in (older login screen). */
    public static Tencent mTencent;
    /** WeChat: sign-in, pay and share answers come back through it (wxapi). */
    public static IWXAPI sApi;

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
        mTencent = Tencent.createInstance(Config.QQ_APP_ID, this);
        try {
            sApi = WXAPIFactory.createWXAPI(this, Config.WEIXIN_APP_ID, true);
            sApi.registerApp(Config.WEIXIN_APP_ID);
        } catch (RuntimeException e) {
            Log.e("App", "WeChat API unavailable", e);
        }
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
