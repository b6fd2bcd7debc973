/*
 * Binds a list of user entries into RecyclerView rows inflated from rv_item_fans. Each row shows
 * an avatar, a name, a gender-styled age badge, verification and VIP icons, a
 * city/constellation/vocation line and an activity label. The row's button sends the entry's id to
 * the registered OnItemClickListener, then removes that entry from the list and refreshes the
 * adapter. A plain row click, if a listener was set before binding, reports its position with the
 * fixed id 291. The view holder saves the activity label's layout background and text colour once,
 * so binding can restore them after an online row recoloured the label.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.news.model.FriendFollowInfo;
import com.velvetro.tmmd.widget.RoundTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NewsListItemRecyclerAdapter extends RecyclerView.Adapter<NewsListItemRecyclerAdapter.MyViewHolder> {
    private Context context;
    private List<FriendFollowInfo.DataBean> list;
    private LayoutInflater mInflater;
    private boolean is = true;
    private OnItemClickListener onItemClickListener;

    /**
     * Keeps the given list by reference, so removals made by the row button also change the
     * caller's list. A null list gives zero rows.
     */
    public NewsListItemRecyclerAdapter(Context context, List<FriendFollowInfo.DataBean> list) {
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(mInflater.inflate(R.layout.rv_item_fans, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The row click is attached only when a listener exists at bind time, so rows bound before
        // setOnItemClickListener get no row click until they are rebound. The listener receives
        // the position the row had when it was bound.
        if (this.onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position, holder.itemView, 291);
                }
            });
        }
        GlideLoader.loadUrlImage(context, holder.itemMainListItemHead, list.get(position).getHeadImg());
        holder.itemMainListItemName.setText(list.get(position).getNickName());

        //区分男女
        if (list.get(position).getGender() == 2) {
//            女人
            holder.ll_sex_age.setBackgroundResource(R.drawable.shape_main_fense);
            // Gender 2 sets the badge background, icon and age colour together. Any other gender
            // value, for example 0, gets the styling in the else branch.
            holder.sex.setImageResource(R.mipmap.icon_user_nv_default);
            holder.age.setTextColor(Color.parseColor("#FC688E"));
        } else {
//            男人
            holder.ll_sex_age.setBackgroundResource(R.drawable.shape_main_zise);
            holder.sex.setImageResource(R.mipmap.ic_round_man);
            holder.age.setTextColor(Color.parseColor("#4D79E1"));
        }

        //判断是否显示认证标志
        if (list.get(position).getIdentityStatus() == 1) {
            // man_rz depends only on identityStatus == 1, while woman_rz below depends on type ==
            // 2 and not on gender, so one row can show both icons.
            holder.man_rz.setVisibility(View.VISIBLE);
        } else {
            holder.man_rz.setVisibility(View.GONE);
        }

        if (list.get(position).getType() == 2) {
            holder.woman_rz.setVisibility(View.VISIBLE);
        } else {
            holder.woman_rz.setVisibility(View.GONE);
        }

        //判断是否显示VIP
        if (list.get(position).getGender() == 1) {
            // Only gender-1 entries can show the VIP icon. Type 1 picks vip_icon, type 2 picks
            // vip_year_icon, and any other type hides the icon again, so a gender-1 entry with
            // type 0 shows none.
            holder.iv_year_vip.setVisibility(View.VISIBLE);
            if (list.get(position).getType() == 1) {
                holder.iv_year_vip.setImageResource(R.mipmap.vip_icon);
            } else if (list.get(position).getType() == 2) {
                holder.iv_year_vip.setImageResource(R.mipmap.vip_year_icon);
            } else {
                holder.iv_year_vip.setVisibility(View.GONE);
            }
        } else {
            holder.iv_year_vip.setVisibility(View.GONE);
        }

        // Builds a line such as "Chengdu | Leo | Teacher" from city, constellation and vocation.
        // String concatenation writes any null part as the text null.
        FriendFollowInfo.DataBean model = list.get(position);
        holder.tv_job.setText(model.getCity() + " | " + list.get(position).getConstellation() + " | " + model.getVocation());

        //在线
        if ("在线".equals(list.get(position).getActiveTime())) {
            // Only the exact text "在线" gets the green background and text colour; any other value
            // sets the text and restores the layout's own background and text colour.
            holder.tv_mian_shijian.setText(list.get(position).getActiveTime());
            holder.tv_mian_shijian.setBackgroundResource(R.drawable.shape_main_lvse);
            holder.tv_mian_shijian.setTextColor(Color.parseColor("#81C981"));
        } else {
            holder.tv_mian_shijian.setText(list.get(position).getActiveTime());
            // Both branches set the background and colour because holders are recycled. Without
            // this restore, a row that reuses a view from an online row would keep the green
            // style.
            ViewCompat.setBackground(holder.tv_mian_shijian, holder.shijianBg);
            holder.tv_mian_shijian.setTextColor(holder.shijianColor);
        }

        // Every row's button gets the same fixed label and grey colour, whatever the entry holds.
        holder.img_main_guanzhu.setText("已关注");
        holder.img_main_guanzhu.setBackGroundColor(ContextCompat.getColor(context, R.color.color_CDCDCD));
        holder.img_main_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the entry id first and then removes the entry. notifyDataSetChanged
                // rebinds every visible row, so the rows after it pick up their shifted positions
                // in their own click handlers.
                onItemClickListener.onItemClick(position, holder.itemView, list.get(position).getId());
                list.remove(position);
                NewsListItemRecyclerAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else return list.size();
    }

    /**
     * Each row view is looked up once per inflated row and reused across binds.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_sex_age;
        private ImageView man_rz, woman_rz;
        private ImageView sex;
        private TextView age;
        private ImageView iv_year_vip;
        private CircleImageView itemMainListItemHead;
        private TextView itemMainListItemName;
        private TextView tv_job;
        private TextView tv_mian_shijian;
        private Drawable shijianBg;
        private ColorStateList shijianColor;
        private RelativeLayout item_main_list_ll;
        private RoundTextView img_main_guanzhu;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            item_main_list_ll = (RelativeLayout) itemView.findViewById(R.id.item_main_list_ll);
            itemMainListItemHead = itemView.findViewById(R.id.item_main_list_item_head);
            //名字
            itemMainListItemName = itemView.findViewById(R.id.item_main_list_item_name);
//            男的认证
            man_rz = itemView.findViewById(R.id.man_rz);
//            女的认证
            woman_rz = itemView.findViewById(R.id.woman_rz);
//            年龄部分
            ll_sex_age = itemView.findViewById(R.id.ll_sex_age);
//            VIP
            iv_year_vip = itemView.findViewById(R.id.iv_year_vip);
//            男女
            sex = itemView.findViewById(R.id.sex);
            age = itemView.findViewById(R.id.age);
//            时间
            tv_mian_shijian = itemView.findViewById(R.id.tv_mian_shijian);
            // These are read at creation, before any bind changes the label. They therefore hold
            // the layout's own background and text colours, which onBindViewHolder restores for
            // rows that are not online.
            shijianBg = tv_mian_shijian.getBackground();
            shijianColor = tv_mian_shijian.getTextColors();
//            关注按钮
            img_main_guanzhu = itemView.findViewById(R.id.img_main_guanzhu);
            tv_job = itemView.findViewById(R.id.tv_job);
        }
    }

    /**
     * The id is the entry id when the row button is clicked, or 291 when the row itself is
     * clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view, int id);
    }
}
