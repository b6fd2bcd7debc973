/*
 * Wraps another adapter and shows a list of footer views after its items. Positions below the
 * inner count go to the inner adapter unchanged. Each footer gets its own view type: a holder is
 * built around the footer view itself, and nothing is bound to it. Change notices from the inner
 * adapter are passed straight through, because footers sit after the items and leave item
 * positions the same. On a GridLayoutManager, footers span the whole row.
 */
package com.velvetro.tmmd.recyclerView;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter with footer views after its items (a footer spans the whole grid row).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class WrapRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Footer view types are FOOTER_BASE plus the footer's index, which assumes the inner adapter's
    // own types stay below this value.
    private static final int FOOTER_BASE = 20_000_000;

    private final RecyclerView.Adapter adapter;
    private final List<View> footers = new ArrayList<>();

    public WrapRecyclerAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Inner positions equal outer positions, so each notice is passed on with the same start
        // and count.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start, count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start, count);
            }
        });
    }

    void addFooterView(View view) {
        if (!footers.contains(view)) {
            footers.add(view);
            // The new footer's position is after all items and all earlier footers; a view already
            // added is ignored.
            notifyItemInserted(adapter.getItemCount() + footers.size() - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int inner = adapter.getItemCount();
        // With 10 inner items, position 11 gives type FOOTER_BASE + 1, which onCreateViewHolder
        // maps back to footers.get(1).
        return position >= inner ? FOOTER_BASE + position - inner : adapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= FOOTER_BASE) {
            View footer = footers.get(viewType - FOOTER_BASE);
            // A view can have only one parent, so a footer still attached elsewhere, for example
            // to an earlier holder's parent, is detached first.
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders wrap ready-made views, so only inner items are bound.
        if (position < adapter.getItemCount()) {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + footers.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Passes the attach on so the inner adapter gets its own setup.
        adapter.onAttachedToRecyclerView(recyclerView);
        // Takes effect only if the layout manager is set before the adapter, because it is read
        // once, at attach time.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Footers fill the whole row; items keep the span sizes of the lookup that was
                    // installed before this one.
                    return position >= adapter.getItemCount() ? grid.getSpanCount() : inner.getSpanSize(position);
                }
            });
        }
    }
}
