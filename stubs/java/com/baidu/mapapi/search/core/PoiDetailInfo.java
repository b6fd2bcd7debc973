// Stand-in for the Baidu map SDK's PoiDetailInfo (not served): details of one place, made by
// PoiDirectory.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiDetailInfo {
    private final String name;
    private final String address;
    private final String city;
    private final LatLng location;
    private final String tag;

    /**
     * Package-private, with no setters, so only PoiDirectory builds one; Baidu's class has
     * setters.
     */
    PoiDetailInfo(String name, String address, String city, LatLng location, String tag) {
        this.name = name;
        this.address = address;
        this.city = city;
        this.location = location;
        this.tag = tag;
    }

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
