/*
 * Shows each string as a toggle button in a RecyclerView and allows at most four to be selected at
 * once. Selection per position lives in sparseBooleanArray, while the selection count is kept as
 * the size of stringList. A click flips the selection if the limit allows it, restyles the button
 * and then reports the click to the listener. updateData swaps in a new list and clears both the
 * selection and the count.
 */
package com.velvetro.tmmd.ui.invitation.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velvetro.tmmd.R;

import java.util.ArrayList;
import java.util.List;

public class ExpectedObjectAdapter extends RecyclerView.Adapter<ExpectedObjectAdapter.MyViewHolder> {

    // One placeholder entry per selected item; limits the selection to 4
    private List<String> stringList = new ArrayList<>();
    /**
     * Button labels; a null list yields zero items.
     */
    private List<String> list;
    private LayoutInflater mInflater;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Positions with no entry read as false, which is why clearing it in updateData deselects
     * everything.
     */
    private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();

    List<Integer> lists;

    public ExpectedObjectAdapter(Context context, List<String> list, List<Integer> lists) {
        this.context = context;
        this.list = list;
        this.lists = lists;
        mInflater = LayoutInflater.from(context);
        // Starts with every position unselected.
        for (int i = 0; i < list.size(); i++) {
            sparseBooleanArray.append(i, false);
        }
    }

    public void updateData(List ordersResultBeans) {
        list = ordersResultBeans;
        sparseBooleanArray.clear();
        stringList.clear();
        notifyDataSetChanged();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private Button item_bt_writing_theme;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_bt_writing_theme = (Button) itemView.findViewById(R.id.item_bt_writing_theme);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.item_writing, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Selected buttons get the highlighted shape; all others get the default shape.
        if (sparseBooleanArray.get(position)) {
            holder.item_bt_writing_theme.setBackgroundResource(R.drawable.shape_item_main_list_man);
        } else {
            holder.item_bt_writing_theme.setBackgroundResource(R.drawable.shape_label_btn_default);
        }
        holder.item_bt_writing_theme.setText(list.get(position));
        holder.item_bt_writing_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting drops one placeholder; all entries are equal, so removing the first
                // only lowers the count, e.g. from 3 to 2.
                if (sparseBooleanArray.get(position)) {
                    stringList.remove(0);
                    // For a key already present, append falls back to overwriting its value.
                    sparseBooleanArray.append(position, false);
                } else {
                    // With four already selected, the click changes nothing and the button keeps
                    // its default background.
                    if (stringList.size() < 4) {
                        stringList.add("a");
                        sparseBooleanArray.append(position, true);
                    }
                }
                // Restyles from the updated state, so a refused selection still shows as
                // unselected.
                if (sparseBooleanArray.get(position)) {
                    holder.item_bt_writing_theme.setBackgroundResource(R.drawable.shape_item_main_list_man);
                } else {
                    holder.item_bt_writing_theme.setBackgroundResource(R.drawable.shape_label_btn_default);
                }
                // The listener is called on every click, including refused selections, with the
                // holder's current layout position rather than the captured position.
                onItemClickListener.onItemClick(holder.getPosition(), holder.itemView);
            }
        });
    }

    /**
     * 定义接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the clicked position and the whole item view.
         */
        void onItemClick(int position, View v);
    }

}
