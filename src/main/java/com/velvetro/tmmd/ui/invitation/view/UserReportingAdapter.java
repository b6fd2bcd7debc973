/*
 * Shows a list of report reasons, each a name with a check image, and lets the user select one.
 * The selection is kept in isClicks, one Boolean per row, built in the constructor. A tap on a row
 * clears every flag, sets the flag of that row, redraws all rows and then notifies the listener.
 * No method replaces the list, so isClicks always matches the size of the constructor list.
 */
package com.velvetro.tmmd.ui.invitation.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.homePage.model.UserPeportingInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * 用户举报列表适配器
 * */

public class UserReportingAdapter extends RecyclerView.Adapter<UserReportingAdapter.MyViewHolder> {
    private Context context;
    private List<UserPeportingInfo.DataBean>list;
    private OnItemClickListener onItemClickListener;
    private LayoutInflater mInflater;
    /**
     * Matches list by index; true marks the single selected row, and onBindViewHolder reads it by
     * position.
     */
    private List<Boolean> isClicks;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public UserReportingAdapter(Context context, List<UserPeportingInfo.DataBean> list) {
        this.context = context;
        this.list=list;
        mInflater = LayoutInflater.from(context);
        isClicks = new ArrayList<>();
        // Calls list.size(), so the constructor needs a non-null list; every row starts
        // unselected.
        for (int i = 0; i <list.size(); i++) {
            isClicks.add(false);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        MyViewHolder viewHolder = new MyViewHolder(mInflater.inflate(R.layout.item_user_reporting, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The check image is chosen from isClicks alone, so every rebind redraws the current
        // selection.
        if (isClicks.get(position)) {
            holder.img_item_user_reporting.setImageResource(R.mipmap.cheked_cd_y);
        } else {
            holder.img_item_user_reporting.setImageResource(R.mipmap.cheked_cd_n);
        }
        // The row handler is attached only if a listener had been set when this row was bound.
        // Setting the listener later leaves already bound rows with no row click until they are
        // bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: if row 0 is selected and the user taps row 2, every flag
                    // becomes false, index 2 becomes true, and notifyDataSetChanged rebinds row 0
                    // as unchecked.
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    isClicks.set(position, true);
                    notifyDataSetChanged();
                    onItemClickListener.onItemClick(holder.getPosition(), holder.itemView);
                }
            });
        }
        holder.tv_item_user_reporting.setText(list.get(position).getName());
        // A tap on the check image itself reports the bind-time position but leaves isClicks
        // unchanged, so the image does not switch state.
        holder.img_item_user_reporting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onItemClickListener.onItemClick(position, holder.itemView);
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

        private ImageView img_item_user_reporting;
        private TextView tv_item_user_reporting;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_item_user_reporting=(ImageView) itemView.findViewById(R.id.img_item_user_reporting);
            tv_item_user_reporting=(TextView) itemView.findViewById(R.id.tv_item_user_reporting);

        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position, View view);
    }
}
