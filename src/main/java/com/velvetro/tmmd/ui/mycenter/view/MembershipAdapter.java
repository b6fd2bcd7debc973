/*
 * Binds membership list rows in a RecyclerView, highlighting one selected row and reporting taps
 * to an optional listener. Selection lives in `isClicks`, a flag list kept parallel to `list` by
 * index; a tap clears every flag, sets the tapped one and rebinds all rows. Rows are only styled
 * and filled when `ReturnUtil.getType` gives 1, 3 or 4. Two static helpers do rounded BigDecimal
 * division and multiplication on numeric strings.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.model.MembershipCenterInfo;
import com.velvetro.tmmd.util.ReturnUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MembershipAdapter extends RecyclerView.Adapter<MembershipAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<MembershipCenterInfo.DataBean.ListBean> list;

    /**
     * One selection flag per row position; it only ever grows, so it can be longer than `list`
     * after updateData is given a shorter list.
     */
    private List<Boolean> isClicks;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.onItemClickListener = mListener;
    }

    /**
     * `list` must be non-null here because its size seeds the flags; every row starts unselected.
     */
    public MembershipAdapter(Context context, List<MembershipCenterInfo.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
        isClicks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            isClicks.add(false);
        }
    }

    /**
     * Replaces the rows and rebinds them all. The `isClicks` list grows to hold a flag for every row.
     */
    public void updateData(List<MembershipCenterInfo.DataBean.ListBean> mList) {
        this.list = mList;
        // The null check lets a null list through; getItemCount then reports zero rows.
        while (mList != null && isClicks.size() < mList.size()) {
            isClicks.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_membership, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // For any other type value nothing is bound, so a recycled holder keeps whatever it showed
        // before.
        if (ReturnUtil.getType(context) == 1 || ReturnUtil.getType(context) == 3 || ReturnUtil.getType(context) == 4) {
            if (isClicks.get(position)) {
                holder.rl_item_wallet_background2.setBackgroundResource(R.mipmap.icon_huiyuanzhongx_gouxuank_default);
                holder.tv_item_membership_coin2.setTextColor(Color.parseColor("#8588D7"));
                holder.tv_item_membership_amount2.setTextColor(Color.parseColor("#8588D7"));
            } else {
                holder.rl_item_wallet_background2.setBackgroundResource(R.drawable.shape_qianbao);
                holder.tv_item_membership_coin2.setTextColor(Color.parseColor("#999999"));
                holder.tv_item_membership_amount2.setTextColor(Color.parseColor("#999999"));
            }

            // The listener must be set before rows bind; rows bound while it was null get no click
            // handler until they are rebound.
            if (onItemClickListener != null) {
                //为ItemView设置监听器
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example with three rows: tapping row 1 turns the flags into false, true,
                        // false, and the full rebind repaints both the old and the new selection.
                        for (int i = 0; i < isClicks.size(); i++) {
                            isClicks.set(i, false);
                        }
                        isClicks.set(position, true);
                        notifyDataSetChanged();

                        // `position` is the value captured at bind time, while the listener is
                        // given the holder's current position.
                        onItemClickListener.onItemClick(holder.getPosition(), holder.itemView);
                    }
                });
            }
            holder.rl_item_wallet_background2.setVisibility(View.VISIBLE);
            // Both day branches set the same name and amount, so rows show the same text on either
            // side of 15.
            if (list.get(position).getDay() < 15) {
                holder.tv_item_membership_coin2.setText(list.get(position).getName());
                holder.tv_item_membership_amount2.setText(list.get(position).getCoinNum() + "元");


            }
            if (list.get(position).getDay() >= 15) {
                holder.tv_item_membership_coin2.setText(list.get(position).getName());
                holder.tv_item_membership_amount2.setText(list.get(position).getCoinNum() + "元");
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_item_wallet_background2;
        private TextView tv_item_membership_coin2, tv_item_membership_amount2;


        public MyViewHolder(View view) {
            super(view);
            rl_item_wallet_background2 = view.findViewById(R.id.rl_item_wallet_background2);
            tv_item_membership_coin2 = view.findViewById(R.id.tv_item_membership_coin2);
            tv_item_membership_amount2 = view.findViewById(R.id.tv_item_membership_amount2);

        }
    }

    /**
     * Divides v1 by v2 to `scale` decimals with half-up rounding, e.g. div("2", "3", 2) gives
     * "0.67"; a zero divisor throws ArithmeticException and a non-numeric string throws
     * NumberFormatException.
     */
    public static String div(String v1, String v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);

        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).toString();

    }

    /**
     * Multiplies exactly, then rounds to `scale` decimals half-up, e.g. mul("1.005", "2", 2) gives
     * "2.01".
     */
    public static String mul(String v1, String v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
