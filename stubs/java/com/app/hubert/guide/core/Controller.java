// Stand-in for NewbieGuide (not served): shows a guide as a mask over the activity's content with
// holes at the highlighted views and each page's layout on top. A click on a dismiss id (or
// anywhere, when the page allows it) moves to the next page; after the last page the guide is
// removed. showPreviewPage goes back one page; on the first page it removes the guide.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {
    private static final String PREFS = "NewbieGuide";
    private final Builder builder;
    private FrameLayout overlay;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        if (builder.pages.isEmpty() || overlay != null) {
            return;
        }
        SharedPreferences prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!builder.alwaysShow && prefs.getInt(builder.label, 0) > 0) {
            return;
        }
        prefs.edit().putInt(builder.label, prefs.getInt(builder.label, 0) + 1).apply();
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        overlay = new FrameLayout(builder.activity);
        overlay.setClickable(true);
        content.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
        showPage(0);
    }

    public void showPreviewPage() {
        if (current > 0) {
            showPage(current - 1);
        } else {
            remove();
        }
    }

    private void showNextPage() {
        if (current < builder.pages.size() - 1) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        if (overlay == null) {
            return;
        }
        if (overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
        current = -1;
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }

    private void showPage(int index) {
        current = index;
        final GuidePage page = builder.pages.get(index);
        overlay.removeAllViews();
        PageView pageView = new PageView(builder.activity, page);
        overlay.addView(pageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (page.everywhereCancelable) {
            pageView.setOnClickListener(v -> showNextPage());
        }
        if (page.layoutResId != 0) {
            View layout = LayoutInflater.from(builder.activity).inflate(page.layoutResId, pageView, false);
            pageView.addView(layout);
            for (int id : page.clickToDismissIds) {
                View target = layout.findViewById(id);
                if (target != null) {
                    target.setOnClickListener(v -> showNextPage());
                }
            }
            if (page.onLayoutInflatedListener != null) {
                page.onLayoutInflatedListener.onLayoutInflated(layout, this);
            }
        }
        if (page.enterAnimation != null) {
            pageView.startAnimation(page.enterAnimation);
        }
        if (builder.onPageChangedListener != null) {
            builder.onPageChangedListener.onPageChanged(index);
        }
    }

    /** Draws the page's background colour with clear holes at its highlights. */
    private static class PageView extends FrameLayout {
        private final GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        PageView(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(page.backgroundColor);
            // Each highlight is cut as a rounded rectangle from its bounds and round, whatever its
            // shape. NewbieGuide cuts circles and ovals for those shapes.
            for (HighLight h : page.highLights) {
                RectF r = h.boundsIn(this);
                if (r != null) {
                    canvas.drawRoundRect(r, h.getRound(), h.getRound(), clear);
                }
            }
        }
    }
}
