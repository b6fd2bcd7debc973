// Stand-in for JiGuang JAnalytics (not served): a counted event.
package cn.jiguang.analytics.android.api;

public class CountEvent extends Event {

    public CountEvent(String eventId) {
    }
}
