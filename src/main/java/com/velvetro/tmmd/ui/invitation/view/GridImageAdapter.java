/*
 * Binds a list of LocalMedia to grid tiles and, while room remains, one trailing add tile that
 * calls onAddPicClick. The adapter keeps the caller's list object rather than a copy, so a delete
 * removes the item from that same list and then tells the RecyclerView which rows moved. After a
 * delete the screen hears through exactly one route, chosen by checking through reflection whether
 * its add-listener declares its own deleteClick.
 */
package com.velvetro.tmmd.ui.invitation.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.velvetro.tmmd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo grid of the publishing screens: one tile per chosen picture, each with a delete
 * button, and an "add" tile at the end while fewer than selectMax are chosen.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context context;
    private final onAddPicClickListener addPicClickListener;
    /**
     * Starts empty so counting works before setList is called. setList swaps in the caller's list
     * without notifying, so the caller has to refresh the adapter after calling it.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private OnItemClickListener onItemClickListener;

    /** The add tile was tapped, or a chosen picture was deleted (its position in the list). */
    public interface onAddPicClickListener {
        void onAddPicClick();

        default void deleteClick(int position) {
        }
    }

    /** type 1: a picture was tapped; type 2: the picture at position was deleted. */
    public interface OnItemClickListener {
        void onItemClick(int position, View v, int type);
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        this.context = context;
        this.addPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three pictures give four items, the fourth being the add tile; nine
        // pictures give nine items and no add tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, the count equals its size, so no position reaches list.size() and
        // every tile is a picture.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.mipmap.invite_grid_add);
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> addPicClickListener.onAddPicClick());
            return;
        }
        LocalMedia media = list.get(position);
        // Uses the compressed file when compression ran and left a path, and falls back to the
        // original path otherwise.
        String path = media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())
                ? media.getCompressPath() : media.getPath();
        Glide.with(context).load(path).centerCrop().into(holder.image);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(v -> {
            // Read at click time rather than taken from the bound position, because earlier
            // deletes shift later tiles without rebinding every listener.
            int index = holder.getAdapterPosition();
            // Ignores a tap on a holder that has already been removed, or one that no longer maps
            // to a picture.
            if (index == RecyclerView.NO_POSITION || index >= list.size()) {
                return;
            }
            list.remove(index);
            notifyItemRemoved(index);
            // With selectMax 9 and nine pictures, one delete leaves eight, and position 8 becomes
            // the add tile again.
            if (list.size() == selectMax - 1) {
                notifyItemInserted(list.size()); // the add tile comes back
            }
            notifyItemRangeChanged(index, list.size());
            if (overridesDeleteClick()) {
                addPicClickListener.deleteClick(index);
            } else if (onItemClickListener != null) {
                onItemClickListener.onItemClick(index, v, 2);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition(), v, 1);
            }
        });
    }

    /** The screens hear of a delete in one of two ways: deleteClick when they implement it, else onItemClick type 2. */
    private boolean overridesDeleteClick() {
        try {
            // A lambda or class that supplies only onAddPicClick inherits the interface's default
            // deleteClick, so the declaring class is the interface and the result is false. A
            // listener that declares its own deleteClick makes the result true.
            return addPicClickListener.getClass().getMethod("deleteClick", int.class).getDeclaringClass()
                    != onAddPicClickListener.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            delete = view.findViewById(R.id.iv_grid_delete);
        }
    }
}
