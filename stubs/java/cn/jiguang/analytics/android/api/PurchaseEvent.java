// Stand-in for JiGuang JAnalytics (not served): a purchase event.
package cn.jiguang.analytics.android.api;

public class PurchaseEvent extends Event {

    public PurchaseEvent(String id, String name, double price, boolean success, Currency currency,
                         String type, int count) {
    }
}
