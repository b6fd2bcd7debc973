/*
 * Shows wallet top-up options as a single-choice list: each row displays a coin count and a price.
 * A parallel list of boolean flags, indexed like the data list, records which row is selected and
 * decides its background. Tapping a row clears every flag, sets the tapped one, redraws all rows
 * and then tells the registered listener.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.model.WalletInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包余额列表适配器
 */
public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    private Context context;
    private List<WalletInfo.DataBean.ListBean> list;
    private OnItemClickListener onItemClickListener;
    /**
     * One flag per row, read by position in onBindViewHolder; it only ever grows, so a shorter
     * list leaves trailing flags, and a selection keeps its index across updateData.
     */
    private List<Boolean> isClicks;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public WalletAdapter(Context context, List<WalletInfo.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
        // Every item starts unselected. The flags are built here from the list passed in, so that
        // list must not be null; updateData adds one for each new row.
        isClicks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }

    public void updateData(List<WalletInfo.DataBean.ListBean> list) {
        this.list = list;
        int size = list == null ? 0 : list.size();
        // Pads from the current flag count: with 3 flags and a 5-item list, indices 3 and 4 are
        // added as false; a null list adds none and getItemCount then reports 0.
        for (int i = isClicks.size(); i < size; i++) {
            isClicks.add(false);
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.item_wallet, parent, false));

        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Every bind sets one of the two backgrounds, so a recycled row never keeps the look of
        // the item it showed before.
        if (isClicks.get(position)) {
            holder.rl_item_wallet_background.setBackgroundResource(R.mipmap.icon_huiyuanzhongx_gouxuank_default);
        } else {
            holder.rl_item_wallet_background.setBackgroundResource(R.drawable.shape_qianbao);
        }

        // The click handler is attached only when a listener was set before this row was bound;
        // setting it later affects only rows bound afterwards.
        if (onItemClickListener != null) {
            holder
                    .itemView
                    .setOnClickListener(new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int i = 0; i < isClicks.size(); i++) {
                                isClicks.set(i, false);
                            }
                            // Uses the position captured at bind time, while the listener below
                            // receives the holder's current position.
                            isClicks.set(position, true);
                            // A full redraw is needed because the previously selected row,
                            // wherever it is, must change back to the unselected background.
                            notifyDataSetChanged();
                            onItemClickListener
                                    .onItemClick(
                                            holder.getPosition(), holder.itemView);
                        }
                    });
        }
        holder.tv_item_wallet_coin.setText(list.get(position).getCoin() + "");
        holder.tv_item_wallet_amount.setText("￥" + list.get(position).getAmount());
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_item_wallet_background;
        private TextView tv_item_wallet_coin;
        private TextView tv_item_wallet_amount;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_item_wallet_background = itemView.findViewById(R.id.rl_item_wallet_background);
            tv_item_wallet_coin = itemView.findViewById(R.id.tv_item_wallet_coin);
            tv_item_wallet_amount = itemView.findViewById(R.id.tv_item_wallet_amount);
        }
    }
}
