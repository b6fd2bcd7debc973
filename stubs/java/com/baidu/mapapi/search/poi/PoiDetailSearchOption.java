// Stand-in for the Baidu map SDK's PoiDetailSearchOption (not served): a detail search by POI uid(s).
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
    String poiUids;

    public PoiDetailSearchOption poiUids(String poiUids) {
        this.poiUids = poiUids;
        return this;
    }
}
