// Stand-in for the Baidu map SDK's PoiResult (not served): answer of a city POI search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> allPoi;
    private List<String> suggestCityList;

    /** The places found, or null when the search failed. */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    /** Names of cities that have results, or null. */
    public List<String> getSuggestCityList() {
        return suggestCityList;
    }

    @Override
    public String toString() {
        return "PoiResult{error=" + error + ", allPoi=" + allPoi + "}";
    }
}
