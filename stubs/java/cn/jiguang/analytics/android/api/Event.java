// Stand-in for JiGuang JAnalytics (not served): the base of the events the app counts.
package cn.jiguang.analytics.android.api;

public abstract class Event {
}
