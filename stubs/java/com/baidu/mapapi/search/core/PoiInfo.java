// Stand-in for the Baidu map SDK's PoiInfo (not served): one place of a POI search, made by
// PoiDirectory.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    private final String name;
    private final String address;
    private final String city;
    private final String district;
    private final LatLng location;
    private final String tag;
    private final PoiDetailInfo poiDetailInfo;

    /**
     * Package-private, with no setters, so only PoiDirectory builds one; Baidu's PoiInfo has a
     * public constructor and setters.
     */
    PoiInfo(String name, String address, String city, String district, LatLng location, String tag,
            PoiDetailInfo poiDetailInfo) {
        this.name = name;
        this.address = address;
        this.city = city;
        this.district = district;
        this.location = location;
        this.tag = tag;
        this.poiDetailInfo = poiDetailInfo;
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

    /** The district (for suggestions). */
    public String getDistrict() {
        return district;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getTag() {
        return tag;
    }

    public PoiDetailInfo getPoiDetailInfo() {
        return poiDetailInfo;
    }
}
