// Stand-in for the Baidu map SDK's OnGetSuggestionResultListener (not served): receives suggestion answers.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
