/*
 * Sets spacing offsets for the cells of a StaggeredGridLayoutManager, using each view's span
 * index. Outer columns get the edge width on their outer side, and inner sides get half the
 * interval.
 */
package com.velvetro.tmmd.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Spacing for a staggered grid: interval px between columns and rows, edgeDp at the left and
 * right edges. Full-span rows (headers) get none.
 */
public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int interval;
    private final int edge;

    public StaggeredDividerItemDecoration(Context context, int interval, int edgeDp) {
        this.interval = interval;
        // Converts dp to pixels, rounded half up: 5dp at density 2.75 is 13.75 plus 0.5, truncated
        // to 14.
        this.edge = (int) (edgeDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.isFullSpan()) {
            return;
        }
        // The cast relies on the staggered layout params checked above, which only a
        // StaggeredGridLayoutManager sets.
        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int span = params.getSpanIndex();
        // With two columns, interval 20 and edge 24, column 0 gets left 24 and right 10, and
        // column 1 gets left 10 and right 24, so the gap between columns is 20. A single column
        // gets the edge on both sides.
        outRect.left = span == 0 ? edge : interval / 2;
        outRect.right = span == spanCount - 1 ? edge : interval / 2;
        // Every cell gets the top gap, including the first row.
        outRect.top = interval;
    }
}
