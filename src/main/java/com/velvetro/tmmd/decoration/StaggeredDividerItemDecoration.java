package com.velvetro.tmmd.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even gaps in a staggered grid: interval between columns and rows, a narrower margin of
 * edgeDp at the outer edges; full-span items (headers, footers) get none.
 */
public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int interval;
    private final int edge;

    /** @param interval the gap in px; @param edgeDp the outer margin in dp */
    public StaggeredDividerItemDecoration(Context context, int interval, int edgeDp) {
        this.interval = interval;
        this.edge = (int) (edgeDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)
                || !(parent.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp.isFullSpan()) {
            return;
        }
        int spans = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = lp.getSpanIndex();
        outRect.left = column == 0 ? edge : interval / 2;
        outRect.right = column == spans - 1 ? edge : interval / 2;
        outRect.top = interval / 2;
        outRect.bottom = interval / 2;
    }
}
