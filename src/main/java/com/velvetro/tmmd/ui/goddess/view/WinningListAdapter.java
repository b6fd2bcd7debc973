/*
 * Fills a RecyclerView with item_winning_list rows that each show a circle-cropped launcher icon
 * and two fixed text strings. None of the rows read the beans in the list. The list only sets the
 * row count, which is its size, or 10 rows when it is null. A tap on a row reports that row's
 * current adapter position to an optional click listener.
 */
package com.velvetro.tmmd.ui.goddess.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.model.WalletPopupInfo;

import java.util.List;

public class WinningListAdapter extends RecyclerView.Adapter<WinningListAdapter.MyViewHolder> {

    private Context context;
    private List<WalletPopupInfo.DataBeanX.DataBean> list;
    private LayoutInflater mInflater;

    public interface OnItemClickListener {

        void onItemClick(int position, View v);

    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public WinningListAdapter(Context context, List<WalletPopupInfo.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public WinningListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WinningListAdapter.MyViewHolder holder = new WinningListAdapter.MyViewHolder((mInflater.inflate(R.layout.item_winning_list, parent, false)));
        return holder;
    }

    @Override
    public void onBindViewHolder(final WinningListAdapter.MyViewHolder holder, int position) {
        // getAdapterPosition is read at tap time, so the reported position stays correct after
        // items shift.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
        // Glide loads the launcher mipmap through a CircleCrop transform into the avatar view.
        Glide.with(context)
                .load(R.mipmap.ic_launcher)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.img_item_winning_list_head);
        // Both text views get fixed strings, so every row shows the same name and amount whatever
        // the list holds.
        holder.tv_item_winning_list_name.setText("张三");
        holder.tv_item_winning_list_num.setText("5天VIP");

    }

    @Override
    public int getItemCount() {
        // A null list still yields 10 rows, and because binding never reads the list, those rows
        // display normally.
        if (list == null) {
            return 10;
        } else {
            return list.size();
        }
    }

    /**
     * Looks up the avatar and the two text views once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_item_winning_list_head;
        private TextView tv_item_winning_list_name, tv_item_winning_list_num;

        public MyViewHolder(View itemView) {

            super(itemView);
            img_item_winning_list_head = (ImageView) itemView.findViewById(R.id.img_item_winning_list_head);
            tv_item_winning_list_name = (TextView) itemView.findViewById(R.id.tv_item_winning_list_name);
            tv_item_winning_list_num = (TextView) itemView.findViewById(R.id.tv_item_winning_list_num);

        }

    }
}
