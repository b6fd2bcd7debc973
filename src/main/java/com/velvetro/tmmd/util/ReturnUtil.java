package com.velvetro.tmmd.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvetro.tmmd.ui.homePage.model.UserInfo;
import com.velvetro.tmmd.ui.login.model.User;

/**
 * Reads the server's answers and keeps the signed-in user's session.
 * <p>
 * Every answer is {"code": 0, "msg": "...", "data": ...}; code 0 is success. A business code of
 * 1000 or more (a gate that a screen handles itself, e.g. 1045 "pay to publish") reaches
 * onFailure as that code; any other failure reaches it as the server's message.
 * <p>
 * The session lives in the default shared preferences, the same file that the older login
 * screens write "main" and "Sign" to.
 */
public class ReturnUtil {

    public static final int CODE_OK = 0;
    public static final int FIRST_BUSINESS_CODE = 1000;

    private static final Gson GSON = new Gson();

    public abstract static class IsOkCallBack {
        protected abstract void onSuccess(String data);

        protected void onFailure(String msg) {
        }
    }

    public abstract static class IsOkNewCallBack {
        protected abstract void onSuccess(String data);
    }

    /** Hands the whole body to onSuccess when its code is 0, else the failure to onFailure. */
    public static void isOk(Context context, String body, IsOkCallBack callBack) {
        JsonObject json;
        try {
            json = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            callBack.onFailure("数据解析失败");
            return;
        }
        int code = json.has("code") && !json.get("code").isJsonNull() ? json.get("code").getAsInt() : -1;
        if (code == CODE_OK) {
            callBack.onSuccess(body);
        } else if (code >= FIRST_BUSINESS_CODE) {
            callBack.onFailure(String.valueOf(code));
        } else {
            callBack.onFailure(json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "请求失败");
        }
    }

    /** As isOk, for callers that only handle success: a failure shows its message. */
    public static void isOkNew(Context context, final String body, final IsOkNewCallBack callBack) {
        isOk(context, body, new IsOkCallBack() {
            @Override
            protected void onSuccess(String data) {
                callBack.onSuccess(data);
            }

            @Override
            protected void onFailure(String msg) {
                ToastUtils.showShort(msgOf(body, msg));
            }
        });
    }

    private static String msgOf(String body, String fallback) {
        try {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            return json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public static <T> T gsonFromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    private static SharedPreferences sp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /** Stores the session that the server handed out at login. */
    public static void sharedPreferencesToken(Context context, String token, String uid, String sign,
                                              int gender, int type, int invitationState,
                                              String account, int yearVip, int beautyType) {
        sp(context).edit()
                .putString("token", token)
                .putString("uid", uid)
                .putString("Sign", sign)
                .putInt("gender", gender)
                .putInt("type", type)
                .putInt("invitationState", invitationState)
                .putString("account", account)
                .putInt("yearVip", yearVip)
                .putInt("beautyType", beautyType)
                .apply();
    }

    public static void sharedPreferencesToken(Context context, User user) {
        User.DataBean d = user.getData();
        sharedPreferencesToken(context, d.getToken(), d.getUid() + "", d.getSign(), d.getGender(),
                d.getType(), d.getInvitationState(), d.getAccount(), d.getYearVip(), d.getBeautyType());
    }

    /** The session in the shape of the older /app/user/loginInfo answer (homePage UserInfo). */
    public static void sharedPreferencesToken(Context context, UserInfo info) {
        sharedPreferencesToken(context, info.getData().getToken(), info.getData().getUid() + "",
                info.getData().getSign(), info.getData().getGender(), info.getData().getType(),
                info.getData().getInvitationState(), info.getData().getAccount(),
                info.getData().getYearVip(), info.getData().getBeautyType());
    }

    /** The IM signature alone (it is also part of sharedPreferencesToken). */
    public static void sharedPreferencesSign(Context context, String sign) {
        sp(context).edit().putString("Sign", sign).apply();
    }

    public static void sharedPreferencesMain(Context context, boolean main) {
        sp(context).edit().putBoolean("main", main).apply();
    }

    /** Signed in: set when a login completes, cleared at logout. */
    public static boolean getMain(Context context) {
        return sp(context).getBoolean("main", false);
    }

    public static String getToken(Context context) {
        return sp(context).getString("token", "");
    }

    public static String getUid(Context context) {
        return sp(context).getString("uid", "");
    }

    public static String getSign(Context context) {
        return sp(context).getString("Sign", "");
    }

    /** 1 man, 2 woman, 0 unknown (a visitor). */
    public static int getGender(Context context) {
        return sp(context).getInt("gender", 0);
    }

    /** Men: 1 member, 2 threshold fee paid, 3 ordinary. Women: 2 video verified, 3 not verified. */
    public static int getType(Context context) {
        return sp(context).getInt("type", 3);
    }

    public static void setType(Context context, int type) {
        sp(context).edit().putInt("type", type).apply();
    }

    public static int getYearVip(Context context) {
        return sp(context).getInt("yearVip", 0);
    }

    public static int getBeautyType(Context context) {
        return sp(context).getInt("beautyType", 0);
    }

    public static int getInvitationState(Context context) {
        return sp(context).getInt("invitationState", 0);
    }

    /** Women: 1 when video verified (type 2), else 0. Men have no video verification: 0. */
    public static int getVideoAuth(Context context) {
        return getGender(context) == 2 && getType(context) == 2 ? 1 : 0;
    }

    /** The coin balance last reported by the server (gifts, recharge). */
    public static void setCoinNumber(Context context, String coinNumber) {
        sp(context).edit().putString("coinNumber", coinNumber).apply();
    }

    public static String getCoinNumber(Context context) {
        return sp(context).getString("coinNumber", "0");
    }

    /** The device's first location fix (MyLocationListener): where the lists search around. */
    public static void sharedPreferencesMap(Context context, float lng, float lat, String province,
                                            String city, String address) {
        sp(context).edit()
                .putFloat("mapLng", lng)
                .putFloat("mapLat", lat)
                .putString("mapProvince", province == null ? "" : province)
                .putString("mapCity", city == null ? "" : city)
                .putString("mapAddress", address == null ? "" : address)
                .apply();
    }

    public static float getMapLng(Context context) {
        return sp(context).getFloat("mapLng", 0f);
    }

    public static float getMapLat(Context context) {
        return sp(context).getFloat("mapLat", 0f);
    }

    /** The city of the location fix, "" before the first fix. */
    public static String getMapCity(Context context) {
        return sp(context).getString("mapCity", "");
    }

    public static String getMapProvince(Context context) {
        return sp(context).getString("mapProvince", "");
    }

    public static String getMapAddress(Context context) {
        return sp(context).getString("mapAddress", "");
    }

    /** Whether the notification-permission hint was already offered on this device. */
    public static boolean getJurisdiction(Context context) {
        return sp(context).getBoolean("jurisdiction", false);
    }

    public static void clearJurisdiction(Context context, boolean offered) {
        sp(context).edit().putBoolean("jurisdiction", offered).apply();
    }

    /** Ends the session on this device. */
    public static void clearLogin(Context context) {
        sp(context).edit()
                .remove("token").remove("uid").remove("Sign").remove("gender").remove("type")
                .remove("invitationState").remove("account").remove("yearVip").remove("beautyType")
                .remove("main").remove("coinNumber")
                .apply();
    }
}
