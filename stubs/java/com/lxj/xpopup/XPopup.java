// Stand-in for XPopup (not served): the builder that configures a custom popup before showing it.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public final class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private boolean destroyOnDismiss;
        private int maxHeight;

        public Builder(Context context) {
            this.context = context;
        }

        /** When true the popup's layout is dropped on dismiss and built again (onCreate) on show. */
        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            this.destroyOnDismiss = destroyOnDismiss;
            return this;
        }

        /** Upper bound in px on the popup content's height; 0 for none. */
        public Builder maxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.applyOptions(destroyOnDismiss, maxHeight);
            return popupView;
        }
    }
}
