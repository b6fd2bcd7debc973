// Stand-in for NewbieGuide (not served): another guide page is showing.
package com.app.hubert.guide.listener;

public interface OnPageChangedListener {
    void onPageChanged(int page);
}
