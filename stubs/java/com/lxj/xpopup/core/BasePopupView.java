// Stand-in for XPopup (not served): a popup shown in a full-screen translucent Dialog over a dimmed
// background; a tap on the background or Back dismisses it. Subclasses place their content.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    private Dialog dialog;
    private boolean created;
    boolean destroyOnDismiss;
    int maxHeight;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        setOnClickListener(v -> dismiss());
    }

    /** Options from XPopup.Builder. */
    public void applyOptions(boolean destroyOnDismiss, int maxHeight) {
        this.destroyOnDismiss = destroyOnDismiss;
        this.maxHeight = maxHeight;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once the content is inflated, before the popup first shows. */
    protected void onCreate() {
    }

    /** Inflates the subclass's content into this view. */
    abstract void buildContent();

    public BasePopupView show() {
        if (dialog != null && dialog.isShowing()) {
            return this;
        }
        if (!created) {
            removeAllViews();
            buildContent();
            created = true;
            onCreate();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.setOnDismissListener(d -> afterDismiss());
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void afterDismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        dialog = null;
        if (destroyOnDismiss) {
            removeAllViews();
            created = false;
        }
    }
}
