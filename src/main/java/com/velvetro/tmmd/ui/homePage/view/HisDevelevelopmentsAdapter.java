/*
 * Binds another user's diary posts, each row showing author details, text, address, read, like and
 * comment counts and a grid of images. Taps go to one OnItemClickListener as a state code plus an
 * id, with a distinct code per control, and every callback passes holder.itemView as the view, so
 * the listener gets the whole row whichever control was tapped. A like tap updates its own row
 * right after calling the listener and disables the control. Default like icon and colour are read
 * from each inflated layout so recycled rows can be put back to the unliked look.
 */
package com.velvetro.tmmd.ui.homePage.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.recyclerView.FullyGridLayoutManager;
import com.velvetro.tmmd.ui.homePage.model.MainCityDiaryInfo;
import com.velvetro.tmmd.ui.invitation.view.ItemInvitationAdapter;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;

import java.util.List;

/**
 * 他人动态adapter
 */
public class HisDevelevelopmentsAdapter extends RecyclerView.Adapter<HisDevelevelopmentsAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * The caller's list object; addtData appends into it, updateData replaces the reference.
     */
    private List<MainCityDiaryInfo.DataBeanX.DataBean> list;
    /**
     * Overwritten on every bind, so it holds only the image adapter made for the most recently
     * bound row.
     */
    private ItemInvitationAdapter itemInvitationAdapter;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * animal_id carries the post id for states 547, 548 and 550, and the author's user id for 549.
     */
    public interface OnItemClickListener {
        void onItemClick(int postion, View view, int state, int animal_id);
    }

    public HisDevelevelopmentsAdapter(Context context, List<MainCityDiaryInfo.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Appends a page of posts and redraws every row; a null page is ignored.
     */
    public void addtData(List<MainCityDiaryInfo.DataBeanX.DataBean> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list; null is accepted and shows no rows.
     */
    public void updateData(List<MainCityDiaryInfo.DataBeanX.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public HisDevelevelopmentsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HisDevelevelopmentsAdapter.MyViewHolder holder = new HisDevelevelopmentsAdapter.MyViewHolder(mInflater.inflate(R.layout.item_his_develevelopments, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(HisDevelevelopmentsAdapter.MyViewHolder holder, final int position) {

        // The row tap, state 548 with the post id, is wired only if a listener is set at bind
        // time.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position, holder.itemView, 548, list.get(position).getId());
                }

            });

        }

        Glide.with(context).load(list.get(position).getHeadImg()).into(holder.img_keep_heda);
        // identityStatus 1 shows the identity badge; any other value hides it.
        if (list.get(position).getIdentityStatus()==1){
            holder.img_keep_shenfen.setVisibility(View.VISIBLE);
        }else {
            holder.img_keep_shenfen.setVisibility(View.GONE);
        }


        //0女1男
        if (list.get(position).getGender() == 1) {
            if (list.get(position).getType() == 3) {
                holder.img_keep_is_vip.setVisibility(View.GONE);
            } else {
                if (list.get(position).getYearVip() == 1) {
                    holder.img_keep_is_vip.setVisibility(View.VISIBLE);
                    holder.img_keep_is_vip.setImageResource(R.mipmap.icon_label_svip_default);
                } else {
                    if (list.get(position).getType() == 1) {
                        holder.img_keep_is_vip.setVisibility(View.VISIBLE);
                        holder.img_keep_is_vip.setImageResource(R.mipmap.icon_yaoyue_vip_default);
                    } else {
                        holder.img_keep_is_vip.setVisibility(View.GONE);
                    }
                }
            }




            holder.img_keep_sex.setImageResource(R.mipmap.icon_yaoyue_xingbie_nan);
        } else {
            if (list.get(position).getType() == 2) {
                holder.img_keep_is_vip.setVisibility(View.VISIBLE);
                holder.img_keep_is_vip.setImageResource(R.mipmap.icon_label_renzheng_default);
            } else {
                holder.img_keep_is_vip.setVisibility(View.GONE);
            }
            holder.img_keep_sex.setImageResource(R.mipmap.icon_yaoyue_xingbie_nv);
        }
        holder.tv_keep_name.setText(list.get(position).getNickName());
        holder.tv_keep_time.setText(list.get(position).getCreateTime());
        holder.tv_keep_content.setText(list.get(position).getContent());
        holder.tv_keep_address.setText(list.get(position).getAddress());
        // Counts are ints turned into text by appending an empty string, e.g. readNum 12 shows
        // "12".
        holder.tv_keep_shuikanl.setText(list.get(position).getReadNum() + "");
        holder.tv_keep_dianzan.setText(list.get(position).getLoveNum() + "");
        // loveFlag 1 means already liked: show the liked icon and #8588D7 and disable the control;
        // any other value restores the defaults saved in the holder, which a recycled row needs.
        if (list.get(position).getLoveFlag() == 1) {
            holder.img_keep_dianzan.setImageResource(R.mipmap.icon_yaoyue_dianzhan_click);
            holder.tv_keep_dianzan.setTextColor(Color.parseColor("#8588D7"));
            holder.ll_keep_dianzan.setEnabled(false);

        } else {
            holder.img_keep_dianzan.setImageDrawable(holder.defaultDianzanDrawable);
            holder.tv_keep_dianzan.setTextColor(holder.defaultDianzanColors);
            holder.ll_keep_dianzan.setEnabled(true);
        }
        holder.tv_keep_pinglun.setText(list.get(position).getCommentNum() + "");
        // Like tap sends 547 with the post id, then shows the liked look and the bound count plus
        // one, e.g. loveNum 4 shows 5, and disables the control so a second tap does nothing.
        holder.ll_keep_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(position, holder.itemView, 547, list.get(position).getId());
                holder.img_keep_dianzan.setImageResource(R.mipmap.icon_yaoyue_dianzhan_click);
                holder.tv_keep_dianzan.setTextColor(Color.parseColor("#8588D7"));
                holder.tv_keep_dianzan.setText((list.get(position).getLoveNum() + 1) + "");
                holder.ll_keep_dianzan.setEnabled(false);
            }
        });
        // Avatar tap sends 549 with the author's user id rather than the post id.
        holder.img_keep_heda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(position, holder.itemView, 549, list.get(position).getUserId());
            }
        });
        // imgUrl is split on commas, e.g. "a.jpg,b.jpg" gives two entries, while an empty string
        // gives one empty entry.
        String[] images = list.get(position).getImgUrl().split(",");
        itemInvitationAdapter = new ItemInvitationAdapter(context, images);
        // Three columns; a new layout manager and image adapter are set on every bind.
        holder.rv_tupian.setLayoutManager(new FullyGridLayoutManager(context, 3));
        holder.rv_tupian.setItemAnimator(new DefaultItemAnimator());
        holder.rv_tupian.setAdapter(itemInvitationAdapter);

        holder.img_his_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // More button sends 550 with the post id.
                onItemClickListener.onItemClick(position, holder.itemView, 550, list.get(position).getId());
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

    /**
     * Holds the row views, looked up once per inflated layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private CustomRoundAngleImageView img_keep_heda;
        private ImageView img_keep_sex;
        private ImageView img_keep_shenfen;
        private TextView tv_keep_name;
        private ImageView img_keep_is_vip;
        private TextView tv_keep_time;
        private TextView tv_keep_content;
        private RecyclerView rv_tupian;
        private TextView tv_keep_address;
        private TextView tv_keep_shuikanl;
        private ImageView img_keep_dianzan;
        private TextView tv_keep_dianzan;
        private TextView tv_keep_pinglun;
        private LinearLayout ll_keep_dianzan;
        private Drawable defaultDianzanDrawable;
        private ColorStateList defaultDianzanColors;

        private ImageView img_his_gengduo;
        public MyViewHolder(View view) {
            super(view);
            img_keep_heda = view.findViewById(R.id.img_keep_heda);
            img_keep_sex = view.findViewById(R.id.img_keep_sex);
            tv_keep_name = view.findViewById(R.id.tv_keep_name);
            img_keep_shenfen = view.findViewById(R.id.img_keep_shenfen);
            img_keep_is_vip = view.findViewById(R.id.img_keep_is_vip);
            tv_keep_time = view.findViewById(R.id.tv_keep_time);
            tv_keep_content = view.findViewById(R.id.tv_keep_content);
            rv_tupian = view.findViewById(R.id.rv_tupian);
            tv_keep_address = view.findViewById(R.id.tv_keep_address);
            tv_keep_shuikanl = view.findViewById(R.id.tv_keep_shuikanl);
            img_keep_dianzan = view.findViewById(R.id.img_keep_dianzan);
            tv_keep_dianzan = view.findViewById(R.id.tv_keep_dianzan);
            tv_keep_pinglun = view.findViewById(R.id.tv_keep_pinglun);
            ll_keep_dianzan = view.findViewById(R.id.ll_keep_dianzan);
            // Read before any bind alters them, so the unliked icon and count colour can be
            // restored on recycled rows.
            defaultDianzanDrawable = img_keep_dianzan.getDrawable();
            defaultDianzanColors = tv_keep_dianzan.getTextColors();
            img_his_gengduo = view.findViewById(R.id.img_his_gengduo);
        }
    }

}
