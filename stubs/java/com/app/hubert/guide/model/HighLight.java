// Stand-in for NewbieGuide (not served): a view left uncovered by the guide's mask.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {
    public enum Shape {
        RECTANGLE
    }

    final View view;
    final Shape shape;
    final int round;

    HighLight(View view, Shape shape, int round) {
        this.view = view;
        this.shape = shape;
        this.round = round;
    }

    /** The view's bounds relative to the given overlay, or null while it has no size. */
    public RectF boundsIn(View overlay) {
        if (view.getWidth() == 0 && view.getHeight() == 0) {
            return null;
        }
        int[] v = new int[2];
        int[] o = new int[2];
        view.getLocationInWindow(v);
        overlay.getLocationInWindow(o);
        float left = v[0] - o[0];
        float top = v[1] - o[1];
        return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
    }

    public int getRound() {
        return round;
    }
}
