// Stand-in for JPush's JPushInterface (not served; native jcore and JiGuang's servers): push does nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private JPushInterface() {
    }

    public static void stopPush(Context context) {
    }

    /** No device is ever registered with JPush, so there is no registration id. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
