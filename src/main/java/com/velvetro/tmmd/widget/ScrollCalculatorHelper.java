package com.velvetro.tmmd.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Follows which list row's video is the one to play: when the list comes to rest, the first
 * visible row whose player (found by id) lies wholly between rangeTop and rangeBottom. The
 * players here never decode video (GSYVideoPlayer stand-in), so the choice is only kept.
 */
public class ScrollCalculatorHelper {

    private final int playId;
    private final int rangeTop;
    private final int rangeBottom;
    private int firstVisible;
    private int lastVisible;
    private int playPosition = -1;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            choose(view);
        }
    }

    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        firstVisible = firstVisibleItem;
        lastVisible = lastVisibleItem;
    }

    private void choose(RecyclerView view) {
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        if (manager == null) {
            return;
        }
        Rect rect = new Rect();
        for (int i = Math.max(0, firstVisible); i <= lastVisible; i++) {
            View row = manager.findViewByPosition(i);
            View player = row == null ? null : row.findViewById(playId);
            if (player != null && player.getLocalVisibleRect(rect)) {
                int[] at = new int[2];
                player.getLocationOnScreen(at);
                if (at[1] >= rangeTop && at[1] + player.getHeight() <= rangeBottom) {
                    playPosition = i;
                    return;
                }
            }
        }
        playPosition = -1;
    }
}
