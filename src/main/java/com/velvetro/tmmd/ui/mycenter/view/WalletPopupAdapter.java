/*
 * Lists coin records in the wallet popup: each row shows the remark, the creation time and the
 * signed coin amount, and is coloured by the record's sign. The data list can be swapped with
 * updateData, which redraws every row; a null list shows nothing.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.model.WalletPopupInfo;

import java.util.List;

public class WalletPopupAdapter extends RecyclerView.Adapter<WalletPopupAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    private Context context;
    private List<WalletPopupInfo.DataBeanX.DataBean> list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public WalletPopupAdapter(Context context, List<WalletPopupInfo.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);

    }

    /**
     * Replaces the list reference and redraws all rows; passing null leaves the list empty.
     */
    public void updateData(List<WalletPopupInfo.DataBeanX.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.wallet_popup, parent, false));

        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        holder.tv_wallet_popup_type.setText(list.get(position).getRemark());
        holder.tv_wallet_popup_time.setText(list.get(position).getCreateTime());
        // The type field holds the sign and is prefixed to the amount, so type "-" with coin count
        // 50 reads "-50".
        holder.tv_wallet_popup_coinnum.setText(list.get(position).getType()+list.get(position).getCoinNum());
        // Each sign sets the same colour on all four text views; a type other than "-" or "+"
        // changes no colour, so a recycled row keeps the colours of the item it showed before.
        if (list.get(position).getType().equals("-")){
            holder.tv_wallet_popup_type.setTextColor(Color.parseColor("#8588D7"));
            holder.tv_wallet_popup_time.setTextColor(Color.parseColor("#8588D7"));
            holder.tv_wallet_popup_coinnum.setTextColor(Color.parseColor("#8588D7"));
            holder.item_main_list_item_time.setTextColor(Color.parseColor("#8588D7"));
        }else if (list.get(position).getType().equals("+")){
            holder.tv_wallet_popup_type.setTextColor(Color.parseColor("#333333"));
            holder.tv_wallet_popup_time.setTextColor(Color.parseColor("#333333"));
            holder.tv_wallet_popup_coinnum.setTextColor(Color.parseColor("#333333"));
            holder.item_main_list_item_time.setTextColor(Color.parseColor("#333333"));
        }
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
        private TextView tv_wallet_popup_type;
        private TextView tv_wallet_popup_time;
        private TextView tv_wallet_popup_coinnum;
        /**
         * This adapter sets only this view's colour, never its text.
         */
        private TextView item_main_list_item_time;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_wallet_popup_type = itemView.findViewById(R.id.tv_wallet_popup_type);
            tv_wallet_popup_time = itemView.findViewById(R.id.tv_wallet_popup_time);
            tv_wallet_popup_coinnum = itemView.findViewById(R.id.tv_wallet_popup_coinnum);
            item_main_list_item_time = itemView.findViewById(R.id.item_main_list_item_time);
        }
    }
}
