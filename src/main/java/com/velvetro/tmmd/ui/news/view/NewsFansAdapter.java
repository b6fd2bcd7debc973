/*
 * Shows a RecyclerView list of users with a follow button on each row. Binding fills in the
 * avatar, a "city | constellation | vocation" line, and gender-based styling. It also sets the
 * verification and VIP badges, the active-time label, and the follow button's initial state from
 * followFlag. A row tap reports the fixed id 291 to the listener. A follow-button tap reports the
 * user's own id, then flips the button's text and colour. Each holder's followed flag carries the
 * button state from one tap to the next. The list data itself is not changed, so a rebind restores
 * the state from followFlag.
 */
package com.velvetro.tmmd.ui.news.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.news.model.FriendFollowInfo;
import com.velvetro.tmmd.widget.RoundTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NewsFansAdapter extends RecyclerView.Adapter<NewsFansAdapter.MyViewHolder> {
    private Context context;
    private List<FriendFollowInfo.DataBean> list;
    private LayoutInflater mInflater;
    /**
     * The row listener and the follow-button listener both report through this single listener.
     */
    private OnItemClickListener onItemClickListener;

    public NewsFansAdapter(Context context, List<FriendFollowInfo.DataBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public NewsFansAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rv_item_fans, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //点击监听
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position, holder.itemView, 291);
                }
            });
        }

        //设置数据
        GlideLoader.loadUrlImage(context, holder.itemMainListItemHead, list.get(position).getHeadImg());
        FriendFollowInfo.DataBean dataBean = list.get(position);
        // Pieces are joined with " | " even when a value is null, which Java string concatenation
        // renders as "null".
        holder.tv_job.setText(dataBean.getCity() + " | " + list.get(position).getConstellation() + " | " + dataBean.getVocation());
        holder.itemMainListItemName.setText(list.get(position).getNickName());
        //          1男  2女
        if(list.get(position).getGender()==2){
            holder.ll_sex_age.setBackgroundResource(R.drawable.shape_main_fense);
            holder.sex.setImageResource(R.mipmap.icon_user_nv_default);
            holder.age.setTextColor(Color.parseColor("#FC688E"));
        }else {
            holder.ll_sex_age.setBackgroundResource(R.drawable.shape_main_zise);
            holder.sex.setImageResource(R.mipmap.ic_round_man);
            holder.age.setTextColor(Color.parseColor("#4D79E1"));
        }
        //0:待审核  1: 通过 2:拒绝
        if (list.get(position).getIdentityStatus() == 1) {
            holder.man_rz.setVisibility(View.VISIBLE);
        } else {
            holder.man_rz.setVisibility(View.GONE);
        }
        //颜值认证
        if (list.get(position).getType() == 2) {
            holder.woman_rz.setVisibility(View.VISIBLE);
        } else {
            holder.woman_rz.setVisibility(View.GONE);
        }
        // The VIP icon appears only for gender 1: type 1 gets vip_icon, type 2 gets vip_year_icon,
        // and any other type hides it.
        if (list.get(position).getGender() == 1) {
            holder.iv_year_vip.setVisibility(View.VISIBLE);
            if (list.get(position).getType() == 1) {//是vip
                holder.iv_year_vip.setImageResource(R.mipmap.vip_icon);
            } else if (list.get(position).getType() == 2) {
                holder.iv_year_vip.setImageResource(R.mipmap.vip_year_icon);
            } else {
                holder.iv_year_vip.setVisibility(View.GONE);
            }
        } else {
            holder.iv_year_vip.setVisibility(View.GONE);
        }
        // Only the exact text "在线" gets the green style. All other values restore the background
        // and text colours captured in the holder's constructor, because a recycled holder may
        // still be green.
        if ("在线".equals(list.get(position).getActiveTime())) {
            holder.tv_mian_shijian.setText(list.get(position).getActiveTime());
            holder.tv_mian_shijian.setBackgroundResource(R.drawable.shape_main_lvse);
            holder.tv_mian_shijian.setTextColor(Color.parseColor("#81C981"));
        } else {
            holder.tv_mian_shijian.setText(list.get(position).getActiveTime());
            holder.tv_mian_shijian.setBackground(holder.defaultTimeBackground);
            holder.tv_mian_shijian.setTextColor(holder.defaultTimeColors);
        }
        // followFlag 1 counts as followed. Setting holder.followed here seeds the toggle that the
        // button's click handler flips.
        if (list.get(position).getFollowFlag() == 1) {
            //已关注
            is = true;
            holder.followed = true;
            holder.img_main_guanzhu.setText("已关注");
            holder.img_main_guanzhu.setBackGroundColor(ContextCompat.getColor(context, R.color.color_CDCDCD));
        } else {
            //关注
            is = false;
            holder.followed = false;
            holder.img_main_guanzhu.setText("关注");
            holder.img_main_guanzhu.setBackGroundColor(ContextCompat.getColor(context, R.color.color_09BEBB));
        }
        //关注
        holder.img_main_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击的是哪个位置，就返回哪个位置的item的用户的ID
                onItemClickListener.onItemClick(position, holder.itemView, list.get(position).getId());
                is = holder.followed;
                if (is) {
                    is = false;
                    //关注
                    holder.img_main_guanzhu.setText("关注");
                    holder.img_main_guanzhu.setBackGroundColor(ContextCompat.getColor(context, R.color.color_09BEBB));
                } else {
                    is = true;
                    //已关注
                    holder.img_main_guanzhu.setText("已关注");
                    holder.img_main_guanzhu.setBackGroundColor(ContextCompat.getColor(context, R.color.color_CDCDCD));
                }
                holder.followed = is;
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
     * This flag is shared by every row and written during both bind and click. Within the click
     * handler it is set from holder.followed before it is read, so the per-row value comes from
     * the holder.
     */
    private boolean is = true;

    class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item_main_list_ll;
        private CircleImageView itemMainListItemHead;
        private TextView itemMainListItemName, tv_mian_shijian, tv_job;
        private ImageView man_rz, woman_rz, iv_year_vip;
        private TextView age;
        private RoundTextView img_main_guanzhu;

        private LinearLayout ll_sex_age;
        private ImageView sex;
        /**
         * Per-row follow state, which lets each button toggle on its own even though holders are
         * recycled.
         */
        private boolean followed;
        private Drawable defaultTimeBackground;
        private ColorStateList defaultTimeColors;

        public MyViewHolder(View view) {
            super(view);
            item_main_list_ll = (RelativeLayout) view.findViewById(R.id.item_main_list_ll);
            itemMainListItemHead = (CircleImageView) view.findViewById(R.id.item_main_list_item_head);
            itemMainListItemName = (TextView) view.findViewById(R.id.item_main_list_item_name);
            man_rz = (ImageView) view.findViewById(R.id.man_rz);
            woman_rz = (ImageView) view.findViewById(R.id.woman_rz);
            ll_sex_age = (LinearLayout) view.findViewById(R.id.ll_sex_age);
            iv_year_vip = (ImageView) view.findViewById(R.id.iv_year_vip);
            sex = (ImageView) view.findViewById(R.id.sex);
            age = (TextView) view.findViewById(R.id.age);
            tv_mian_shijian = (TextView) view.findViewById(R.id.tv_mian_shijian);
            // The layout's default background and text colours are captured before any bind
            // changes them, so non-online rows can be restored to those defaults.
            defaultTimeBackground = tv_mian_shijian.getBackground();
            defaultTimeColors = tv_mian_shijian.getTextColors();
            img_main_guanzhu = (RoundTextView) view.findViewById(R.id.img_main_guanzhu);
            tv_job = (TextView) view.findViewById(R.id.tv_job);
        }
    }


    /**
     * From this adapter, the id is either the fixed value 291 for a row tap or the user's id for a
     * follow-button tap.
     */
    public interface OnItemClickListener {
        /**
         * 传递点击位置以及id
         *
         * @param position
         * @param view
         * @param id
         */
        public void onItemClick(int position, View view, int id);
    }
}
