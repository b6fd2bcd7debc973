/*
 * Binds each diary entry of MainCityDiaryInfo into one row of the item_his_develevelopments
 * layout: avatar, badges, name, time, text, address, read, like and comment counts, and a
 * three-column grid of images. The caller passes in the list, then either appends a page with
 * addtData or swaps the whole list with updateData; both redraw every row. Taps on the row, the
 * like button, the avatar and the more icon are not handled here. They go to one
 * OnItemClickListener with a type code and an id, so the listener should be set before rows are
 * bound.
 */
package com.velvetro.tmmd.ui.goddess.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.recyclerView.FullyGridLayoutManager;
import com.velvetro.tmmd.ui.homePage.model.MainCityDiaryInfo;
import com.velvetro.tmmd.ui.invitation.view.ItemInvitationAdapter;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;

import java.util.List;

/**
 *
 * Description:他的日记
 */

public class GoddessDynamicAdapter extends RecyclerView.Adapter<GoddessDynamicAdapter.MyViewHolder> {
    /**
     * Backing rows. addtData appends into this same object, so a list passed to the constructor is
     * changed in place, while updateData replaces the reference.
     */
    private List<MainCityDiaryInfo.DataBeanX.DataBean> list;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Single receiver for all row taps; the row-tap handler is attached only when this is already
     * set at bind time.
     */
    private GoddessDynamicAdapter.OnItemClickListener onItemClickListener;
    /**
     * Reassigned on every bind, so it only refers to the image adapter of the row bound last; each
     * row's grid keeps its own instance.
     */
    private ItemInvitationAdapter itemInvitationAdapter ;

    public void setOnItemClickListener(GoddessDynamicAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public GoddessDynamicAdapter(Context context, List<MainCityDiaryInfo.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
        // Inflater taken once from the given context and reused by onCreateViewHolder for every
        // row.
        mInflater = LayoutInflater.from(context);
    }


    //更新数据
    //上拉加载
    public void addtData(List<MainCityDiaryInfo.DataBeanX.DataBean> data) {
        // A null page is ignored; otherwise the items are appended and every row is rebound, e.g.
        // 10 rows plus a page of 10 gives 20 rows redrawn.
        if (data != null) {
            list.addAll(data);
            notifyDataSetChanged();
        }
    }
    //下拉刷新
    public void updateData(List<MainCityDiaryInfo.DataBeanX.DataBean> data) {
        // Unlike addtData, null is accepted here; getItemCount then reports 0 rows.
        list = data;
        notifyDataSetChanged();
    }

    @Override
    public GoddessDynamicAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One view type only: every row uses the same layout, attached to parent later by
        // RecyclerView, hence attachToRoot false.
        return new GoddessDynamicAdapter.MyViewHolder(mInflater.inflate(R.layout.item_his_develevelopments, parent, false));
    }

    @Override
    public void onBindViewHolder(final GoddessDynamicAdapter.MyViewHolder holder, final int position) {
        // Holders are recycled, and this handler is set only when a listener exists now; if
        // setOnItemClickListener comes later, rows already bound get no row tap until they are
        // rebound.
        if (onItemClickListener != null) {
            //监听
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row tap reports code 548 with the diary id from getId.
                    onItemClickListener.onItemClick(position, holder.itemView, 548, list.get(position).getId());
                }
            });
        }
        Glide.with(context).load(list.get(position).getHeadImg()).into(holder.img_keep_heda);
        // The identity badge is shown only for identityStatus 1 and hidden otherwise, so a
        // recycled holder does not keep the previous row's badge.
        if (list.get(position).getIdentityStatus() == 1) {
            holder.img_keep_shenfen.setVisibility(View.VISIBLE);
        } else {
            holder.img_keep_shenfen.setVisibility(View.GONE);
        }
        // For gender 1 the badge is chosen in this order: type 3 hides it, then yearVip 1 shows
        // the svip icon, then type 1 shows the vip icon, else it is hidden. For example, type 3
        // with yearVip 1 still hides it, because type is tested first.
        if (list.get(position).getGender() == 1) {
            //年费vip
            if (list.get(position).getType() == 3) {
                holder.img_keep_is_vip.setVisibility(View.GONE);
            } else if (list.get(position).getYearVip() == 1) {
                holder.img_keep_is_vip.setVisibility(View.VISIBLE);
                holder.img_keep_is_vip.setImageResource(R.mipmap.icon_label_svip_default);
            } else if (list.get(position).getType() == 1) {
                holder.img_keep_is_vip.setVisibility(View.VISIBLE);
                holder.img_keep_is_vip.setImageResource(R.mipmap.icon_yaoyue_vip_default);
            } else {
                holder.img_keep_is_vip.setVisibility(View.GONE);
            }
            holder.img_keep_sex.setImageResource(R.mipmap.icon_yaoyue_xingbie_nan);
        } else {
            // For any other gender only type 2 (certified icon) and type 3 (hidden) change the
            // badge; other types leave it as last set on this holder.
            if (list.get(position).getType() == 2) {
                holder.img_keep_is_vip.setVisibility(View.VISIBLE);
                holder.img_keep_is_vip.setImageResource(R.mipmap.icon_label_renzheng_default);
            } else if (list.get(position).getType() == 3) {
                holder.img_keep_is_vip.setVisibility(View.GONE);
            }
            holder.img_keep_sex.setImageResource(R.mipmap.icon_yaoyue_xingbie_nv);

        }
        holder.tv_keep_name.setText(list.get(position).getNickName());
        holder.tv_keep_time.setText(list.get(position).getCreateTime());
        holder.tv_keep_content.setText(list.get(position).getContent());
        holder.tv_keep_address.setText(list.get(position).getAddress());
        // The count is joined to "" so that setText gets a String; an int would be read as a
        // string resource id.
        holder.tv_keep_shuikanl.setText(list.get(position).getReadNum()+"");
        //点赞数量
        holder.tv_keep_dianzan.setText(list.get(position).getLoveNum()+"");
        // loveFlag 1 means already liked: highlighted icon and colour, and the like button
        // disabled. Any other value restores the layout defaults saved in the holder, which a
        // recycled holder that showed a liked row needs.
        if (list.get(position).getLoveFlag()==1){
            holder.img_keep_dianzan.setImageResource(R.mipmap.icon_yaoyue_dianzhan_click);
            holder.tv_keep_dianzan.setTextColor(Color.parseColor("#8588D7"));
            holder.ll_keep_dianzan.setEnabled(false);
        } else {
            holder.img_keep_dianzan.setImageDrawable(holder.defaultDianzanIcon);
            holder.tv_keep_dianzan.setTextColor(holder.defaultDianzanColors);
            holder.ll_keep_dianzan.setEnabled(true);
        }
        holder.tv_keep_pinglun.setText(list.get(position).getCommentNum()+"");
        //单点点赞
        holder.ll_keep_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position, holder.itemView, 547, list.get(position).getId());
                holder.img_keep_dianzan.setImageResource(R.mipmap.icon_yaoyue_dianzhan_click);
                holder.tv_keep_dianzan.setTextColor(Color.parseColor("#8588D7"));
                holder.tv_keep_dianzan.setText((list.get(position).getLoveNum()+1)+"");
                holder.ll_keep_dianzan.setEnabled(false);
            }
        });
        //点击头像
        holder.img_keep_heda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar tap reports code 549 with getUserId, the author's id rather than the
                // diary id.
                onItemClickListener.onItemClick(position, holder.itemView, 549, list.get(position).getUserId());
            }
        });
        // imgUrl is a comma-separated list; each part becomes one cell of a three-column grid,
        // e.g. "a.jpg,b.jpg" gives two cells in one row; a null or empty value gives none.
        String imgUrls = list.get(position).getImgUrl();
        final String uris[] = TextUtils.isEmpty(imgUrls) ? new String[0] : imgUrls.split(",");
        itemInvitationAdapter = new ItemInvitationAdapter(context,uris);
        // A fresh grid layout manager and image adapter are set on every bind, replacing whatever
        // the recycled holder showed before.
        holder.rv_tupian.setLayoutManager(new FullyGridLayoutManager(context,3));
        holder.rv_tupian.setItemAnimator(new DefaultItemAnimator());
        holder.rv_tupian.setAdapter(itemInvitationAdapter);
        //更多
        holder.img_his_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // More-icon tap reports code 550 with the diary id.
                onItemClickListener.onItemClick(position, holder.itemView, 550, list.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, e.g. after updateData(null), counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up every child view once when the holder is created, so each bind only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private CustomRoundAngleImageView img_keep_heda;
        private ImageView img_keep_sex;
        private TextView tv_keep_name;
        private ImageView img_keep_shenfen;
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
        private ImageView img_his_gengduo;
        private Drawable defaultDianzanIcon;
        private ColorStateList defaultDianzanColors;


        public MyViewHolder(View itemView) {
            super(itemView);
            img_keep_heda = (CustomRoundAngleImageView) itemView.findViewById(R.id.img_keep_heda);
            img_keep_sex = (ImageView) itemView.findViewById(R.id.img_keep_sex);
            tv_keep_name = (TextView) itemView.findViewById(R.id.tv_keep_name);
            img_keep_shenfen = (ImageView) itemView.findViewById(R.id.img_keep_shenfen);
            img_keep_is_vip = (ImageView) itemView.findViewById(R.id.img_keep_is_vip);
            tv_keep_time = (TextView) itemView.findViewById(R.id.tv_keep_time);
            tv_keep_content = (TextView) itemView.findViewById(R.id.tv_keep_content);
            rv_tupian = (RecyclerView) itemView.findViewById(R.id.rv_tupian);
            tv_keep_address = (TextView) itemView.findViewById(R.id.tv_keep_address);
            tv_keep_shuikanl = (TextView) itemView.findViewById(R.id.tv_keep_shuikanl);
            img_keep_dianzan = (ImageView) itemView.findViewById(R.id.img_keep_dianzan);
            tv_keep_dianzan = (TextView) itemView.findViewById(R.id.tv_keep_dianzan);
            tv_keep_pinglun = (TextView) itemView.findViewById(R.id.tv_keep_pinglun);
            ll_keep_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_keep_dianzan);
            img_his_gengduo =(ImageView) itemView.findViewById(R.id.img_his_gengduo);
            // Captured before any bind, so these hold the layout's own unliked icon and text
            // colours, which onBindViewHolder restores for rows whose loveFlag is not 1.
            defaultDianzanIcon = img_keep_dianzan.getDrawable();
            defaultDianzanColors = tv_keep_dianzan.getTextColors();
        }
    }

    //回调
    public interface OnItemClickListener {
        /**
         * type is the tap code set in onBindViewHolder (547 to 550); keepid is the diary id, or
         * the user id for 549.
         */
        void onItemClick(int position, View itemView, int type, int keepid);
    }


}
