package com.velvetro.tmmd.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.velvetro.tmmd.App;
import com.velvetro.tmmd.eventbus.Event;
import com.velvetro.tmmd.eventbus.EventBusUtil;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.login.model.CityInfo;
import com.velvetro.tmmd.ui.login.model.User;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * The app's shared rules: routing a signed-in user, the province and city lists, units.
 */
public class AllUtils {

    /** Closes the sign-in screens (OauthActivity, AccountActivity and the registration steps). */
    public static final int EVENT_CLOSE_LOGIN = 6710886;

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Loads the provinces and their cities of assets/citys.json into App for the pickers. */
    public static void initJsonData() {
        App app = App.getInstance();
        ArrayList<CityInfo> provinces = ProjectUtils.parseCityData(new GetJsonDataUtil().getJson(app, "citys.json"));
        ArrayList<ArrayList<String>> cities = new ArrayList<>();
        for (CityInfo province : provinces) {
            ArrayList<String> names = new ArrayList<>();
            for (CityInfo city : province.getC()) {
                names.add(city.getN());
            }
            cities.add(names);
        }
        synchronized (app) {
            app.options1Items = provinces;
            app.options2Items = cities;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The distribution channel from the manifest's CHANNEL meta-data. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    /** A signed-in user enters the app: the sign-in screens close and the main screen opens. */
    public static void startByUser(User user, Activity activity) {
        EventBusUtil.sendEvent(new Event<>(EVENT_CLOSE_LOGIN));
        MainActivity.startActivity(activity);
        activity.finish();
    }

    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
