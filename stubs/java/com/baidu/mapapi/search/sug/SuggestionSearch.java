// Stand-in for the Baidu map SDK's SuggestionSearch (not served; suggestions come from Baidu's
// servers, which can't be reached here). Every request is answered, asynchronously on the main
// thread, with a NETWORK_ERROR result and no suggestions.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /** Returns false, answering nothing, once destroyed. */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null) return false;
        final SuggestionResult result = new SuggestionResult();
        result.error = SearchResult.ERRORNO.NETWORK_ERROR;
        mainHandler.post(() -> {
            if (!destroyed && listener != null) listener.onGetSuggestionResult(result);
        });
        return true;
    }

    /** Stops all answers, pending ones included. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
