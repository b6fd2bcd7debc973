// Stand-in for the Baidu map SDK's PoiSearch (not served; the search runs on Baidu's servers,
// which can't be reached here). City searches are answered from PoiDirectory, asynchronously on
// the main thread: the page of matching places, or RESULT_NOT_FOUND. Detail searches by uid
// answer NETWORK_ERROR (no uids here).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiDirectory;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null) return false;
        final PoiResult result = new PoiResult();
        List<PoiInfo> found = PoiDirectory.find(option.city, option.keyword, option.tag, option.cityLimit);
        int from = Math.max(0, option.pageNum) * Math.max(1, option.pageCapacity);
        if (from >= found.size()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.allPoi = new java.util.ArrayList<>(found.subList(from, Math.min(found.size(), from + Math.max(1, option.pageCapacity))));
        }
        mainHandler.post(() -> {
            if (!destroyed && listener != null) listener.onGetPoiResult(result);
        });
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        if (option == null) return false;
        final PoiDetailSearchResult result = new PoiDetailSearchResult();
        result.error = SearchResult.ERRORNO.NETWORK_ERROR;
        mainHandler.post(() -> {
            if (!destroyed && listener != null) listener.onGetPoiDetailResult(result);
        });
        return true;
    }

    /** Stops all answers, pending ones included. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
