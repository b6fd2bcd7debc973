/*
 * Shows the giftable items in a RecyclerView and tracks which one is selected. A Boolean list
 * parallel to the gift list holds one flag per row, and the first row is selected at construction.
 * Binding reads the flag to style the row as selected or plain. Tapping a row clears every flag,
 * sets the tapped one, rebinds all rows and then reports the tap to the registered listener.
 */
package com.velvetro.tmmd.ui.goddess.view;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.goddess.model.GiftInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * 赠送礼物Popup
 * */
public class GiftGivePopupAdapter extends RecyclerView.Adapter<GiftGivePopupAdapter.MyViewHolder>  {

    private Context context;
    private List<GiftInfo.DataBean.GiftListBean> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Sized once in the constructor with one flag per gift, so it must stay the same length as
     * list for get(position) to succeed.
     */
    private List<Boolean> isClicks;//item点击与不点击时美化
    private LayoutInflater mInflater;
    /**
     * Row images come from this array by position, so row 0 shows the first of its four drawables
     * and row 3 the last.
     */
    int[] giftImages = new int[]{R.mipmap.zhensongliwu_meigui,R.mipmap.zhengsongliwu_xunyichao,R.mipmap.zhengsongliwu_baibaihe,R.mipmap.zengsongliwu_sansejing};

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public GiftGivePopupAdapter(Context context, List<GiftInfo.DataBean.GiftListBean> list) {
        this.context = context;
        this.list = list;

        mInflater = LayoutInflater.from(context);
        isClicks = new ArrayList<>();
        // list must be non-null here, since size() is called directly; an empty list yields no
        // flags and no initial selection.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0){
                isClicks.add(true);
            }else {
                isClicks.add(false);
            }

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new MyViewHolder(mInflater.inflate(R.layout.gift_give_popup, viewGroup, false));
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        if (isClicks.get(position)){

            holder.item_gift_give_tv_shuliang.setTextColor(Color.parseColor("#B8B7F7"));
            holder.item_gift_give_tv_jiage.setTextColor(Color.parseColor("#B8B7F7"));
            holder.item_gift_give_rl_beijing.setBackgroundResource(R.mipmap.zengsongliwu_xuanzongkuang);

        }else {
            // A resource id of 0 clears the background; a recycled holder would otherwise keep the
            // selection frame from another row.
            holder.item_gift_give_rl_beijing.setBackgroundResource(0);
            holder.item_gift_give_tv_shuliang.setTextColor(Color.parseColor("#FFFFFF"));
            holder.item_gift_give_tv_jiage.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // Clicks are wired only when a listener was set before this row was bound; the anonymous
        // handler captures the bind-time position.
        if (onItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With four gifts and a tap on row 2, the flags become false, false, true,
                    // false, so exactly one row is selected.
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i,false);
                    }
                    isClicks.set(position,true);
                    // A full rebind is needed because two rows change: the old selection and the
                    // new one.
                    notifyDataSetChanged();
                    onItemClickListener.onItemClick(holder.getPosition(),holder.itemView);
                }
            });
        }
        holder.item_gift_give_tv_shuliang.setText(""+list.get(position).getGiftNum());
        holder.item_gift_give_tv_jiage.setText(list.get(position).getCoinNum()+"浪花币");
        holder.item_gift_give_img_beijing.setImageResource(giftImages[position]);
    }

    @Override
    public int getItemCount() {
        if (list == null){
            return 0;
        }else {
            return list.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView item_gift_give_tv_shuliang,item_gift_give_tv_jiage;
        private RelativeLayout item_gift_give_rl_beijing;
        private ImageView item_gift_give_img_beijing;

        public MyViewHolder(View itemView) {
            super(itemView);

            item_gift_give_rl_beijing = itemView.findViewById(R.id.item_gift_give_rl_beijing);
            item_gift_give_tv_shuliang = itemView.findViewById(R.id.item_gift_give_tv_shuliang);//数量
            item_gift_give_tv_jiage = itemView.findViewById(R.id.item_gift_give_tv_jiage);//价格
            item_gift_give_img_beijing = itemView.findViewById(R.id.item_gift_give_img_beijing);

        }
    }


}
