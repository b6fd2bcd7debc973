/*
 * Lists invitation themes as buttons and highlights at most one of them. isClicks matches list by
 * index, and both the constructor and updateData fill it with false. A tap on a button sets only
 * that button's entry, redraws every row and reports the tap to the listener. updateData accepts a
 * null list, which leaves zero rows.
 */
package com.velvetro.tmmd.ui.invitation.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.homePage.model.WritingInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * 写邀请选择主题标签适配器
 * */
public class WritingThemeAdapter extends RecyclerView.Adapter<WritingThemeAdapter.MyViewHolder> {
    private Context context;
    private List<WritingInfo.DataBean> list;
    private OnItemClickListener onItemClickListener;
    private LayoutInflater mInflater;
    private List<Boolean> isClicks;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public WritingThemeAdapter(Context context, List<WritingInfo.DataBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
        // Sized from the constructor list, which must not be null. updateData rebuilds it to match
        // the new list, since bind reads it by position.
        isClicks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }

    /**
     * Clears the selection together with the data, so no theme is highlighted after a reload.
     */
    public void updateData(List list) {
        this.list = list;
        isClicks.clear();
        for (int i = 0; list != null && i < list.size(); i++) {
            isClicks.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int positon) {
        MyViewHolder viewHolder = new MyViewHolder(mInflater.inflate(R.layout.item_writing, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A selected theme gets the highlight background and any other theme the default one. Both
        // branches set a background, so recycled buttons show no stale highlight.
        if (isClicks.get(position)) {
            holder.item_bt_writing_theme.setBackgroundResource(R.drawable.shape_item_main_list_man);
        } else {
            holder.item_bt_writing_theme.setBackgroundResource(R.drawable.shape_label_btn_default);
        }
        holder.item_bt_writing_theme.setText(list.get(position).getName());
        holder.item_bt_writing_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping theme 3 while theme 1 is selected clears all flags, sets index 3, and
                // redraws all rows so that only theme 3 is highlighted. The listener is called
                // afterwards and must already be set.
                for (int i = 0; i < isClicks.size(); i++) {
                    isClicks.set(i, false);
                }
                isClicks.set(position, true);
                notifyDataSetChanged();

                onItemClickListener.onItemClick(holder.getPosition(), holder.itemView);
            }
        });

    }


    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private Button item_bt_writing_theme;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_bt_writing_theme = (Button) itemView.findViewById(R.id.item_bt_writing_theme);

        }
    }

    public interface OnItemClickListener {
        /**
         * position comes from the holder at the time of the tap, and view is the row's root view,
         * not the button.
         */
        void onItemClick(int position, View view);
    }
}
