package com.velvetro.tmmd.decoration;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * The staggered grid of the track lists (two columns of posts).
 */
public class MMStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public MMStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
