// Stand-in for the Baidu map SDK's PoiDetailInfo (not served): details of one place. No search
// here ever finds a place, so none is made with data.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiDetailInfo {
    private String name;
    private String address;
    private String city;
    private LatLng location;
    private String tag;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getTag() {
        return tag;
    }
}
