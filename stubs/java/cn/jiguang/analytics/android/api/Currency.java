// Stand-in for JiGuang JAnalytics (not served): currencies of a purchase event.
package cn.jiguang.analytics.android.api;

public enum Currency {
    CNY
}
