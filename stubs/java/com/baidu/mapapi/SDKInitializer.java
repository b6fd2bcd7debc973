// Stand-in for the Baidu map SDK's SDKInitializer (not served; native, needs a key): keeps the
// application context and the chosen coordinate type; there is no engine to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context appContext;
    private static CoordType coordType = CoordType.BD09LL;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        if (context != null) appContext = context.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
        if (type != null) coordType = type;
    }
}
