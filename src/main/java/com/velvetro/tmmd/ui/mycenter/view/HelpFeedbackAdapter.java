/*
 * Lists help and feedback entries in a RecyclerView and shows only each entry's title in an
 * item_help_feedback cell. updateData replaces the list and redraws every visible cell. A listener
 * registered with setOnItemClickListener gets the tapped row's adapter position and view. A null
 * list shows an empty list.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.model.HelpFeebackInfo;

import java.util.List;

public class HelpFeedbackAdapter extends RecyclerView.Adapter<HelpFeedbackAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;
    /**
     * This is the same list object the caller passed in or gave to updateData; it is never copied.
     */
    private List<HelpFeebackInfo.DataBean> list;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * A click handler is attached only while a listener is present, so register it before the rows
     * are bound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HelpFeedbackAdapter(Context context, List<HelpFeebackInfo.DataBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * notifyDataSetChanged rebinds all rows, so every title reflects the new list.
     */
    public void updateData(List<HelpFeebackInfo.DataBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.item_help_feedback, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the position from the holder at click time keeps it right after rows
                    // are inserted or removed, which the captured position argument would not.
                    onItemClickListener.onItemClick(holder.getPosition(), holder.itemView);
                }
            });
        }
        // Only the title is shown; any other fields of the entry are left to the listener's
        // handling.
        holder.tv_item_help_feedback_content.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list keeps onBindViewHolder from ever indexing into it.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_item_help_feedback_content;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_item_help_feedback_content = (TextView) itemView.findViewById(R.id.tv_item_help_feedback_content);
        }
    }
}
