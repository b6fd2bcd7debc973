package com.velvetro.tmmd.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of a colour around grid items: the subclass says per position which sides
 * (top, left, bottom, right) get one.
 */
public abstract class GridDecoration extends RecyclerView.ItemDecoration {

    private final int width;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** @param widthDp the gap in dp */
    public GridDecoration(Context context, int widthDp, int color) {
        this.width = (int) (widthDp * context.getResources().getDisplayMetrics().density + 0.5f);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /** {top, left, bottom, right}: whether the item at the position has a gap on that side. */
    public abstract boolean[] getItemSidesIsHaveOffsets(int position);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean[] sides = getItemSidesIsHaveOffsets(position);
        outRect.set(sides[1] ? width : 0, sides[0] ? width : 0, sides[3] ? width : 0, sides[2] ? width : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            boolean[] sides = getItemSidesIsHaveOffsets(position);
            int l = child.getLeft();
            int t = child.getTop();
            int r = child.getRight();
            int b = child.getBottom();
            if (sides[0]) {
                c.drawRect(l - (sides[1] ? width : 0), t - width, r + (sides[3] ? width : 0), t, paint);
            }
            if (sides[1]) {
                c.drawRect(l - width, t, l, b, paint);
            }
            if (sides[2]) {
                c.drawRect(l - (sides[1] ? width : 0), b, r + (sides[3] ? width : 0), b + width, paint);
            }
            if (sides[3]) {
                c.drawRect(r, t, r + width, b, paint);
            }
        }
    }
}
