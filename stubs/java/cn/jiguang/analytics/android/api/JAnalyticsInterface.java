// Stand-in for JiGuang JAnalytics (not served; reports to JiGuang's servers): records nothing.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {

    public static void onEvent(Context context, Event event) {
    }
}
