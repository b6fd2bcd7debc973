/*
 * Binds gift records into RecyclerView rows, drawing each row in one of two layout blocks chosen
 * by ReturnUtil.getGender(context) on every bind. Value 1 fills the _nan block (head, name, time,
 * count and a coin or status line), and any other value fills the _nv block (VIP badge, head,
 * name, an HTML message and agree, refuse or chat controls that depend on status). The list is
 * held by reference and shared by updateData, addtData, getItemCount and onBindViewHolder. Every
 * tap goes to the one OnItemClickListener with a type code from 291 to 295 plus an id taken from
 * the row, so a listener must be set through setOnItemClickListener before rows can be tapped.
 */
package com.velvetro.tmmd.ui.goddess.view;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.goddess.model.GiftManagementInfo;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.List;

public class GiftManagementAdapter2 extends RecyclerView.Adapter<GiftManagementAdapter2.MyViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied; it may be null, and getItemCount then reports no rows.
     */
    private List<GiftManagementInfo.DataBean.ListBean> list;
    private LayoutInflater mInflater;

    /**
     * Single receiver for all five tap codes; it must be non-null by the time any row control is
     * tapped.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GiftManagementAdapter2(Context context, List<GiftManagementInfo.DataBean.ListBean> datas) {
        this.context = context;
        this.list = datas;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the caller's list and redraws every row; passing null empties the view because
     * getItemCount then returns 0.
     */
    public void updateData(List<GiftManagementInfo.DataBean.ListBean> datas) {
        this.list = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list object in place, so that list must be non-null and mutable; a
     * null argument is ignored and triggers no redraw.
     */
    public void addtData(List<GiftManagementInfo.DataBean.ListBean> datas) {
        if (datas != null) {
            list.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public GiftManagementAdapter2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the inflated root take its layout params.
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.item_gift_management2, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final GiftManagementAdapter2.MyViewHolder holder, final int position) {

        // The gender value is read on every bind, so rows redrawn after it changes switch blocks.
        // Each branch sets the visibility of the views it uses because holders are recycled and
        // would otherwise keep another row's state.
        if (ReturnUtil.getGender(context) == 1) {
            holder.item_img_gift_is_vip.setVisibility(View.GONE);
            holder.item_rl_gift_nv.setVisibility(View.GONE);
            Glide.with(context)
                    .load(list.get(position).getHeadImg())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.item_img_gift_head_nan);
            holder.item_tv_gift_name_nan.setText(list.get(position).getNickName());
            holder.item_tv_gift_time_nan.setText(list.get(position).getCreateTime());
            // Appending "" turns the count into a String, so setText never treats a number as a
            // string resource id.
            holder.item_tv_gift_num_nan.setText(list.get(position).getGiftNum() + "");
            // Statuses 0 to 3 each set the coin line, the in-progress image and the finished text;
            // any other status changes none of them.
            if (list.get(position).getStatus() == 0) {
                holder.item_tv_gift_bi.setText("- " + list.get(position).getCoinNum());
                holder.item_tv_gift_bi.setTextColor(Color.parseColor("#333333"));
                holder.item_rl_gift_nan.setVisibility(View.VISIBLE);
                holder.shenshibi.setVisibility(View.VISIBLE);
                holder.item_img_gift_zengsongzhong.setVisibility(View.VISIBLE);
                holder.item_tv_gift_wancheng.setVisibility(View.GONE);
                // setTextSize(float) is in sp; 20 is used wherever a coin amount is shown, while
                // status 2 drops to 12 because it shows a word instead of a number.
                holder.item_tv_gift_bi.setTextSize(20);//0
            } else if (list.get(position).getStatus() == 1) {
                holder.item_tv_gift_bi.setText("- " + list.get(position).getCoinNum());//1
                holder.item_tv_gift_bi.setTextColor(Color.parseColor("#333333"));
                holder.item_rl_gift_nan.setVisibility(View.VISIBLE);
                holder.shenshibi.setVisibility(View.VISIBLE);
                holder.item_img_gift_zengsongzhong.setVisibility(View.GONE);
                holder.item_tv_gift_wancheng.setVisibility(View.VISIBLE);
                holder.item_tv_gift_wancheng.setText("赠送成功");
                holder.item_tv_gift_bi.setTextSize(20);
                holder.item_tv_gift_wancheng.setTextColor(Color.parseColor("#6FCB31"));
            } else if (list.get(position).getStatus() == 2) {
                holder.item_rl_gift_nan.setVisibility(View.VISIBLE);         //2
                // Status 2 hides shenshibi and replaces the amount with red text.
                holder.shenshibi.setVisibility(View.GONE);
                holder.item_tv_gift_bi.setText("礼物退回");
                holder.item_tv_gift_bi.setTextSize(12);
                holder.item_img_gift_zengsongzhong.setVisibility(View.GONE);
                holder.item_tv_gift_wancheng.setVisibility(View.VISIBLE);
                // Left visible but emptied, so the 赠送成功 text a recycled row may carry does not
                // remain.
                holder.item_tv_gift_wancheng.setText("");
                holder.item_tv_gift_bi.setTextColor(Color.parseColor("#BB2E45"));

            } else if (list.get(position).getStatus() == 3) {
                holder.item_tv_gift_bi.setTextSize(20);
                holder.shenshibi.setVisibility(View.VISIBLE);
                holder.item_tv_gift_bi.setTextColor(Color.parseColor("#333333"));
                holder.item_tv_gift_bi.setText("- " + list.get(position).getCoinNum());
                holder.item_rl_gift_nan.setVisibility(View.VISIBLE);//3
                holder.item_img_gift_zengsongzhong.setVisibility(View.GONE);
                holder.item_tv_gift_wancheng.setVisibility(View.VISIBLE);
                holder.item_tv_gift_wancheng.setText("赠送成功");
                holder.item_tv_gift_wancheng.setTextColor(Color.parseColor("#6FCB31"));
            }
        } else {

            holder.item_tv_gift_time.setText(list.get(position).getCreateTime());

            // Made visible before the VIP check because the final else may have hidden it on a
            // recycled holder.
            holder.item_img_gift_is_vip.setVisibility(View.VISIBLE);
            holder.item_rl_gift_nv.setVisibility(View.VISIBLE);
            holder.item_rl_gift_nan.setVisibility(View.GONE);
            // 是否vip.   1是 0否
            if (list.get(position).getYearVip() == 1) {
                holder.item_img_gift_is_vip.setImageResource(R.mipmap.icon_label_svip_default);
            } else if (list.get(position).getType() == 1) {
                holder.item_img_gift_is_vip.setImageResource(R.mipmap.icon_label_vip_default);
            } else {
                holder.item_img_gift_is_vip.setVisibility(View.GONE);
            }

            Glide.with(context)
                    .load(list.get(position).getGiftHeadImg())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.item_img_gift_head);
            holder.item_tv_gift_name.setText(list.get(position).getGiftNickName());

            // Html.fromHtml renders only the count bold in #BB2E45 inside the sentence; for a gift
            // count of 3 the markup is 送给你<strong><font
            // color=#BB2E45>3</font></strong>朵花并申请解锁你的资料, with just the 3 styled.
            Spanned span = Html.fromHtml("送给你" + "<strong><font color=#BB2E45>" + list.get(position).getGiftNum() + "</font></strong>" + "朵花并申请解锁你的资料");
            holder.item_tv_gift_content.setText(span);
            if (list.get(position).getStatus() == 0) {            //0同意或者拒绝资料等
                holder.item_img_gift_tongyi.setVisibility(View.VISIBLE);
                holder.item_tv_gift_jujue.setVisibility(View.VISIBLE);
                holder.item_tv_gift_type.setVisibility(View.GONE);
                holder.item_img_gift_siliao.setVisibility(View.GONE);
                // Listeners capture the bind-time position and read the row when tapped; codes 291
                // and 292 both send getId(), the record id.
                holder.item_img_gift_tongyi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(position, holder.itemView, 291, list.get(position).getId());//同意按钮
                    }
                });
                holder.item_tv_gift_jujue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(position, holder.itemView, 292, list.get(position).getId());//拒绝按钮
                    }
                });
            } else if (list.get(position).getStatus() == 1) {     //1已同意显示文字
                holder.item_img_gift_tongyi.setVisibility(View.GONE);
                holder.item_tv_gift_jujue.setVisibility(View.GONE);
                holder.item_tv_gift_type.setVisibility(View.VISIBLE);
                holder.item_img_gift_siliao.setVisibility(View.GONE);
                holder.item_tv_gift_type.setText("已同意");
                holder.item_tv_gift_type.setTextColor(Color.parseColor("#6FCB31"));
            } else if (list.get(position).getStatus() == 2) {     //2已拒绝显示文字
                holder.item_img_gift_tongyi.setVisibility(View.GONE);
                holder.item_tv_gift_jujue.setVisibility(View.GONE);
                holder.item_tv_gift_type.setVisibility(View.VISIBLE);
                holder.item_img_gift_siliao.setVisibility(View.GONE);
                holder.item_tv_gift_type.setText("已拒绝");
                holder.item_tv_gift_type.setTextColor(Color.parseColor("#BB2E45"));
            } else if (list.get(position).getStatus() == 3) {     //3两个按钮都没有，显示私聊按钮
                holder.item_img_gift_tongyi.setVisibility(View.GONE);
                holder.item_tv_gift_jujue.setVisibility(View.GONE);
                holder.item_tv_gift_type.setVisibility(View.GONE);
                holder.item_img_gift_siliao.setVisibility(View.VISIBLE);
                // Code 293 sends getGiftUserId rather than the record id.
                holder.item_img_gift_siliao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(position, holder.itemView, 293, list.get(position).getGiftUserId());//私聊按钮
                    }
                });
            }

        }
        // Both head listeners are attached on every bind whichever block is shown; 294 passes
        // getUserId through Integer.valueOf, and 295 sends getGiftUserId.
        holder.item_img_gift_head_nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position, holder.itemView, 294, Integer.valueOf(list.get(position).getUserId()));//男用户界面的头像
            }
        });
        holder.item_img_gift_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position, holder.itemView, 295, list.get(position).getGiftUserId());//女用户界面的头像
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never binds a row against it.
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    /**
     * Looks up every child view once per inflated row so binds reuse them; both blocks live in the
     * same row and are switched only by visibility.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_img_gift_head;

        private TextView item_tv_gift_name;

        private TextView item_tv_gift_time;

        private ImageView item_img_gift_is_vip;

        private TextView item_tv_gift_content;

        private ImageView item_img_gift_tongyi;

        private TextView item_tv_gift_jujue;

        private TextView item_tv_gift_type;

        private ImageView item_img_gift_siliao;

        private RelativeLayout item_rl_gift_nv;                //女用户的

        private RelativeLayout item_rl_gift_nan;               //男用户的

        private ImageView item_img_gift_head_nan;             //头像

        private TextView item_tv_gift_name_nan;                //用户名

        private TextView item_tv_gift_num_nan;                 //礼物数量

        private TextView item_tv_gift_time_nan;                //礼物时间

        private ImageView item_img_gift_zengsongzhong;         //赠送中

        private TextView item_tv_gift_wancheng;                //完成

        private TextView item_tv_gift_bi;                   //金币数

        private TextView shenshibi;

        public MyViewHolder(View itemView) {
            super(itemView);
            shenshibi = (TextView) itemView.findViewById(R.id.shenshibi);

            item_img_gift_head = (ImageView) itemView.findViewById(R.id.item_img_gift_head);

            item_tv_gift_name = (TextView) itemView.findViewById(R.id.item_tv_gift_name);

            item_tv_gift_time = (TextView) itemView.findViewById(R.id.item_tv_gift_time);

            item_img_gift_is_vip = (ImageView) itemView.findViewById(R.id.item_img_gift_is_vip);

            item_tv_gift_content = (TextView) itemView.findViewById(R.id.item_tv_gift_content);

            item_img_gift_tongyi = (ImageView) itemView.findViewById(R.id.item_img_gift_tongyi);

            item_tv_gift_jujue = (TextView) itemView.findViewById(R.id.item_tv_gift_jujue);

            item_tv_gift_type = (TextView) itemView.findViewById(R.id.item_tv_gift_type);

            item_img_gift_siliao = (ImageView) itemView.findViewById(R.id.item_img_gift_siliao);

            item_rl_gift_nv = (RelativeLayout) itemView.findViewById(R.id.item_rl_gift_nv);

            item_rl_gift_nan = (RelativeLayout) itemView.findViewById(R.id.item_rl_gift_nan);

            item_img_gift_head_nan = (ImageView) itemView.findViewById(R.id.item_img_gift_head_nan);

            item_tv_gift_name_nan = (TextView) itemView.findViewById(R.id.item_tv_gift_name_nan);

            item_tv_gift_num_nan = (TextView) itemView.findViewById(R.id.item_tv_gift_num_nan);

            item_tv_gift_time_nan = (TextView) itemView.findViewById(R.id.item_tv_gift_time_nan);

            item_img_gift_zengsongzhong = (ImageView) itemView.findViewById(R.id.item_img_gift_zengsongzhong);

            item_tv_gift_wancheng = (TextView) itemView.findViewById(R.id.item_tv_gift_wancheng);

            item_tv_gift_bi = (TextView) itemView.findViewById(R.id.item_tv_gift_bi);

        }
    }

    /**
     * item 点击事件
     */
    public interface OnItemClickListener {
        /**
         * type tells which control fired (291 to 295 as sent from onBindViewHolder), and id's
         * meaning follows it: the record id for 291 and 292, a user id for 293 to 295.
         */
        void onItemClick(int position, View v, int type, int id);
    }
}
