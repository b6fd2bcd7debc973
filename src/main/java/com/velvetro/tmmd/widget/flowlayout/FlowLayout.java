package com.velvetro.tmmd.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lays its children in rows that wrap; the row layout is flowlayout-lib's (the stand-in in
 * com.zhy.view.flowlayout), the app's tag API is in TagFlowLayout.
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
