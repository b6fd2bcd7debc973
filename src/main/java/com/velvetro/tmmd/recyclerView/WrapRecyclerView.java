package com.velvetro.tmmd.recyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that can show footer views after its items (its adapter is wrapped in a
 * WrapRecyclerAdapter).
 */
public class WrapRecyclerView extends RecyclerView {

    private WrapRecyclerAdapter wrapAdapter;

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        wrapAdapter = adapter instanceof WrapRecyclerAdapter ? (WrapRecyclerAdapter) adapter : new WrapRecyclerAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /** Adds a footer after the items (once an adapter is set). */
    public void addFooterView(View view) {
        if (wrapAdapter != null) {
            wrapAdapter.addFooterView(view);
        }
    }
}
