/*
 * Abstract RecyclerView decoration that puts a gap of one pixel width on chosen sides of each item
 * and paints every gap in one colour. getItemOffsets asks the subclass, by adapter position, which
 * sides get the gap. onDraw then fills, for each child on screen, the strips between the child's
 * own edges and its decorated bounds. The left and right strips run the full decorated height, so
 * they cover the corners.
 */
package com.velvetro.tmmd.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of one width (in dp) and colour around grid items; the subclass tells for each item which
 * sides get a gap, as {left, top, right, bottom}.
 */
public abstract class GridDecoration extends RecyclerView.ItemDecoration {
    private final int width;
    private final Paint paint = new Paint();

    public GridDecoration(Context context, int widthDp, int color) {
        // Converts dp to pixels, rounded to nearest: 2dp at density 2.75 gives 5.5, which becomes
        // 6.
        width = Math.round(widthDp * context.getResources().getDisplayMetrics().density);
        paint.setColor(color);
    }

    /**
     * Must return at least four flags in the order left, top, right, bottom; a shorter array
     * throws at the outRect.set call.
     */
    public abstract boolean[] getItemSidesIsHaveOffsets(int position);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed or not yet bound has no adapter position, so it keeps zero offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean[] sides = getItemSidesIsHaveOffsets(position);
        outRect.set(sides[0] ? width : 0, sides[1] ? width : 0, sides[2] ? width : 0, sides[3] ? width : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(lm.getDecoratedLeft(child), lm.getDecoratedTop(child), child.getLeft(), lm.getDecoratedBottom(child), paint);
            c.drawRect(child.getRight(), lm.getDecoratedTop(child), lm.getDecoratedRight(child), lm.getDecoratedBottom(child), paint);
            // Top and bottom strips span only the child's own width, so the corners the side
            // strips already filled are not painted twice.
            c.drawRect(child.getLeft(), lm.getDecoratedTop(child), child.getRight(), child.getTop(), paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), lm.getDecoratedBottom(child), paint);
        }
    }
}
