/*
 * Binds a list of user profile records into the rows of a RecyclerView. Each row shows an avatar,
 * a name, badges, styled labels, an online status, an album count and a follow icon. The list
 * passed to the constructor is shared and changed in place: updateData replaces its contents and
 * addtData appends to it. Clicks go to the single OnItemClickListener with a code, 291 for the
 * whole row and 292 for the follow icon. The follow icon also flips the record's follow flag and
 * rebinds the rows. A static helper computes the distance between two coordinates.
 */
package com.velvetro.tmmd.ui.homePage.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.homePage.model.MainListInfo;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.List;

/**
 * 主界面列表项适配器
 */
public class MainListItemRecyclerAdapter extends RecyclerView.Adapter<MainListItemRecyclerAdapter.MyViewHolder> {

    private Context context;
    private List<MainListInfo.DataBeanX.DataBean> list;
    private LayoutInflater mInflater;

    private OnItemClickListener onItemClickListener;
    private boolean is = true;

    /**
     * RecyclerView中item的点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so updateData and addtData change
     * the caller's list too.
     */
    public MainListItemRecyclerAdapter(Context context, List<MainListInfo.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 接口回调
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view, int i);
    }

    /**
     * Clears and refills the same list object instead of swapping the reference, so the list given
     * to the constructor stays shared with the caller.
     */
    public void updateData(List<MainListInfo.DataBeanX.DataBean> list) {
        this.list.removeAll(this.list);
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored. For example, with 10 rows and 5 new records, the new rows are
     * inserted at positions 10 to 14, so only those rows are bound and the list does not redraw in
     * full.
     */
    public void addtData(List<MainListInfo.DataBeanX.DataBean> list) {
        if (list != null) {
            int positionStart = this.list.size();
            this.list.addAll(positionStart, list);
            this.notifyItemRangeInserted(positionStart, list.size());
        }
    }

    /**
     * 每个控件的实例化
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout item_main_list_ll;
        private CustomRoundAngleImageView itemMainListItemHead;
        private TextView itemMainListItemName;
        private Button img_xiangceshuliang;
        private ImageView img_main_shenfen;
        private ImageView img_main_is_vip;
        private TextView tv_main_address;
        private TextView tv_main_age_xingzuo;
        private ImageView img_main_age_xingzuo;
        private TextView tv_main_zhiye;
        private TextView tv_mian_juli;
        private TextView tv_mian_shijian;
        private ImageView img_main_fangshi;
        private ImageView img_main_guanzhu;

        /**
         * Looks up each child view once per holder, so binding does not search the view tree
         * again; every id is expected to exist in rv_item_main_list_item.
         */
        public MyViewHolder(View view) {
            super(view);
            item_main_list_ll = (RelativeLayout) view.findViewById(R.id.item_main_list_ll);
            itemMainListItemHead = (CustomRoundAngleImageView) view.findViewById(R.id.item_main_list_item_head);
            itemMainListItemName = (TextView) view.findViewById(R.id.item_main_list_item_name);
            img_xiangceshuliang = (Button) view.findViewById(R.id.img_xiangceshuliang);
            img_main_shenfen = (ImageView) view.findViewById(R.id.img_main_shenfen);
            img_main_is_vip = (ImageView) view.findViewById(R.id.img_main_is_vip);
            tv_main_address = (TextView) view.findViewById(R.id.tv_main_address);
            tv_main_age_xingzuo = (TextView) view.findViewById(R.id.tv_main_age_xingzuo);
            img_main_age_xingzuo = (ImageView) view.findViewById(R.id.img_main_age_xingzuo);
            tv_main_zhiye = (TextView) view.findViewById(R.id.tv_main_zhiye);
            tv_mian_juli = (TextView) view.findViewById(R.id.tv_mian_juli);
            tv_mian_shijian = (TextView) view.findViewById(R.id.tv_mian_shijian);
            img_main_fangshi = (ImageView) view.findViewById(R.id.img_main_fangshi);
            img_main_guanzhu = (ImageView) view.findViewById(R.id.img_main_guanzhu);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent so the row gets the parent's layout params, with attachToRoot false
        // because RecyclerView attaches the row itself.
        return new MyViewHolder(mInflater.inflate(R.layout.rv_item_main_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The listener is read at bind time, so rows bound before setOnItemClickListener get no
        // row click until they are bound again. The position is captured when the row is bound.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position, holder.itemView, 291);

                }
            });
        }
        Glide.with(context).load(list.get(position).getHeadImg()).into(holder.itemMainListItemHead);
        holder.itemMainListItemName.setText(list.get(position).getNickName());
        // Gender 1: type 3 hides the badge; otherwise a yearly VIP shows the SVIP badge, which
        // takes precedence over the type-1 VIP badge. Other genders: type 2 shows the renzheng
        // badge and type 3 hides it. The address, age and vocation labels take the pink style for
        // other genders and the plain grey one (the layout's) for gender 1.
        if (list.get(position).getGender() == 1) {
            if (list.get(position).getType() == 3) {
                holder.img_main_is_vip.setVisibility(View.GONE);
            } else {
                if (list.get(position).getYearVip() == 1) {
                    holder.img_main_is_vip.setVisibility(View.VISIBLE);
                    holder.img_main_is_vip.setImageResource(R.mipmap.icon_label_svip_default);
                } else if (list.get(position).getType() == 1) {
                    holder.img_main_is_vip.setVisibility(View.VISIBLE);
                    holder.img_main_is_vip.setImageResource(R.mipmap.icon_label_vip_default);
                } else {
                    holder.img_main_is_vip.setVisibility(View.GONE);
                }
            }
            // Holders are recycled, so this gender branch must clear the icon and backgrounds that
            // the other branch sets; otherwise a reused row would keep the pink styling.
            holder.img_main_age_xingzuo.setImageDrawable(null);
            holder.tv_main_address.setTextColor(Color.parseColor("#666666"));
            holder.tv_main_address.setBackground(null);
            holder.tv_main_age_xingzuo.setTextColor(Color.parseColor("#666666"));
            holder.tv_main_age_xingzuo.setBackground(null);
            holder.tv_main_zhiye.setTextColor(Color.parseColor("#666666"));
            holder.tv_main_zhiye.setBackground(null);
        } else {
            if (list.get(position).getType() == 2) {
                holder.img_main_is_vip.setVisibility(View.VISIBLE);
                holder.img_main_is_vip.setImageResource(R.mipmap.icon_label_renzheng_default);
            } else {
                holder.img_main_is_vip.setVisibility(View.GONE);
            }
            holder.img_main_age_xingzuo.setImageResource(R.mipmap.icon_user_nv_default);
            holder.tv_main_address.setTextColor(Color.parseColor("#E8A8D5"));
            holder.tv_main_address.setBackgroundResource(R.drawable.shape_main_fense);
            holder.tv_main_age_xingzuo.setTextColor(Color.parseColor("#E8A8D5"));
            holder.tv_main_age_xingzuo.setBackgroundResource(R.drawable.shape_main_fense);
            holder.tv_main_zhiye.setTextColor(Color.parseColor("#E8A8D5"));
            holder.tv_main_zhiye.setBackgroundResource(R.drawable.shape_main_fense);
        }
        // Builds text such as "25岁·" followed by the constellation, from an age of 25.
        holder.tv_main_age_xingzuo.setText(list.get(position).getAge() + "岁·" + list.get(position).getConstellation());
        holder.tv_mian_juli.setText(list.get(position).getDistance());
        // The literal is the receiver of equals, so a null active time falls through to the grey
        // style instead of throwing.
        if ("在线".equals(list.get(position).getActiveTime())) {
            holder.tv_mian_shijian.setText(list.get(position).getActiveTime());
            holder.tv_mian_shijian.setBackgroundResource(R.drawable.shape_main_lvse);
            holder.tv_mian_shijian.setTextColor(Color.parseColor("#81C981"));
        } else {
            holder.tv_mian_shijian.setText(list.get(position).getActiveTime());
            holder.tv_mian_shijian.setBackgroundResource(R.drawable.shape_invitation_backgroud);
            holder.tv_mian_shijian.setTextColor(Color.parseColor("#B4B4B4"));
        }
        holder.tv_main_address.setText(list.get(position).getCity());
        // Concatenating with "" makes the count a String; passing the int straight to setText
        // would make Android treat it as a string resource id.
        holder.img_xiangceshuliang.setText("" + list.get(position).getAlbumCount());
        // The identity badge shows only when identityStatus is 1 and the gender is 1; in every
        // other case it is hidden.
        if (list.get(position).getIdentityStatus() == 1) {
            if (list.get(position).getGender() == 1) {
                holder.img_main_shenfen.setVisibility(View.VISIBLE);
            } else {
                holder.img_main_shenfen.setVisibility(View.GONE);
            }
        } else {
            holder.img_main_shenfen.setVisibility(View.GONE);
        }
        holder.tv_main_zhiye.setText(list.get(position).getVocation());
        // Only the values 1 and 2 are handled; for any other value the icon keeps whatever
        // visibility and image the recycled view last had.
        if (list.get(position).getInfoStatus() == 1) {
            holder.img_main_fangshi.setVisibility(View.GONE);
        } else if (list.get(position).getInfoStatus() == 2) {
            holder.img_main_fangshi.setVisibility(View.VISIBLE);
            holder.img_main_fangshi.setImageResource(R.mipmap.icon_label_shengqin_default);
        }

        // A flag of 1 shows the followed icon, and any other value shows the default icon.
        if (list.get(position).getFollowFlag() == 1) {
            holder.img_main_guanzhu.setImageResource(R.mipmap.icon_label_guanzhu_click);
        } else { //2
            holder.img_main_guanzhu.setImageResource(R.mipmap.icon_label_guanzhu_default);
        }

        // Compares the record's gender with ReturnUtil.getGender(context). When they differ, it
        // reports code 292 and then toggles the flag between 1 and 2; otherwise it only shows a
        // toast. The listener runs before the flag changes, so a listener that reads the record
        // sees the old flag.
        holder.img_main_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getGender() != ReturnUtil.getGender(context)) {
                    onItemClickListener.onItemClick(position, holder.itemView, 292);
                    if (list.get(position).getFollowFlag() == 1) {
                        holder.img_main_guanzhu.setImageResource(R.mipmap.icon_label_guanzhu_default);
                        list.get(position).setFollowFlag(2);
                        // The icon is set directly for immediate feedback, and the full rebind
                        // then keeps every row consistent with the new flag.
                        notifyDataSetChanged();
                    } else {
                        holder.img_main_guanzhu.setImageResource(R.mipmap.icon_label_guanzhu_click);
                        list.get(position).setFollowFlag(1);
                        notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(context, "同性之间不能关注哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty and yields no rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    // 计算两个经纬度之间的距离，地球半径按6371千米
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = lat1 * 0.017453292519943295;
        double radLat2 = lat2 * 0.017453292519943295;
        return Math.acos(Math.min(1.0, Math.sin(radLat1) * Math.sin(radLat2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(lng2 * 0.017453292519943295 - lng1 * 0.017453292519943295))) * 6371.0;
    }

}
