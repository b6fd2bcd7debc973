/*
 * Collects settings for one PopupWindow and applies them in apply(), which inflates the content
 * layout with the given context, so setContext and setContentView must be called first. The
 * animation style goes to the window at once; the other settings take effect only in apply.
 */
package com.velvetro.tmmd.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow configured step by step: create().setContext(..).setContentView(layout)
 * ...apply(); the OnViewListener finds the content's views once it is inflated.
 */
public class EasyPopup {

    private final PopupWindow window = new PopupWindow();
    private Context context;
    private int layoutId;
    private OnViewListener onViewListener;
    private boolean focusAndOutside;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContext(Context context) {
        this.context = context;
        return this;
    }

    public EasyPopup setContentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        window.setAnimationStyle(animationStyle);
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        this.onViewListener = listener;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutside = enable;
        return this;
    }

    /** Inflates the content and applies the settings. */
    public EasyPopup apply() {
        // Inflating without a parent ignores the layout root's own size, so the window is set to
        // wrap its content.
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        window.setContentView(view);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus and outside touch are switched together: with both on and a background set, a tap
        // outside closes the popup.
        window.setFocusable(focusAndOutside);
        window.setOutsideTouchable(focusAndOutside);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (onViewListener != null) {
            // The listener runs last, once the content is in the window, and receives the popup so
            // its handlers can dismiss it.
            onViewListener.initViews(view, this);
        }
        return this;
    }

    public void dismiss() {
        window.dismiss();
    }

    public interface OnViewListener {
        void initViews(View view, EasyPopup popup);
    }
}
