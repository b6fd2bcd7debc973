/*
 * Binds diary rows into the same item_his_develevelopments layout, with two additions. An entry
 * whose fileUrl is non-empty shows a video cover instead of the image grid. Tapping a grid image
 * opens InvitationImageDialogFragment through the FragmentManager given to the constructor. Data
 * comes in through the constructor, addtData (append a page) or updateData (replace the list), and
 * each of these rebinds every row. Row, like, avatar, more and video taps go to one
 * OnItemClickListener with a type code, an id and a url string that is empty except for video
 * taps.
 */
package com.velvetro.tmmd.ui.goddess.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.recyclerView.FullyGridLayoutManager;
import com.velvetro.tmmd.ui.homePage.model.MainCityDiaryInfo;
import com.velvetro.tmmd.ui.invitation.fragment.InvitationImageDialogFragment;
import com.velvetro.tmmd.ui.invitation.view.ItemInvitationAdapter;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Description:他的日记
 */

public class GoddessHisDevelevelopmentsAdapter extends RecyclerView.Adapter<GoddessHisDevelevelopmentsAdapter.MyViewHolder> {
    /**
     * Shared with the caller: addtData appends into this object, while updateData swaps the
     * reference.
     */
    private List<MainCityDiaryInfo.DataBeanX.DataBean> list;
    private LayoutInflater mInflater;
    private Context context;
    private GoddessHisDevelevelopmentsAdapter.OnItemClickListener onItemClickListener;
    /**
     * Overwritten by each image-grid bind, so it refers only to the adapter of the row bound last.
     */
    private ItemInvitationAdapter itemInvitationAdapter ;
    /**
     * Used only to show the image viewer dialog, so it has to be non-null before a grid image is
     * tapped.
     */
    FragmentManager fragmentManager;

    public void setOnItemClickListener(GoddessHisDevelevelopmentsAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public GoddessHisDevelevelopmentsAdapter(Context context, List<MainCityDiaryInfo.DataBeanX.DataBean> list, FragmentManager fragmentManager) {
        this.context = context;
        this.list = list;
        this.fragmentManager =fragmentManager;
        mInflater = LayoutInflater.from(context);
    }


    //更新数据
    //上拉加载
    public void addtData(List<MainCityDiaryInfo.DataBeanX.DataBean> data) {
        // A null page is ignored; otherwise the page is appended and all rows are redrawn, e.g. 20
        // rows plus 10 gives 30.
        if (data != null) {
            list.addAll(data);
            notifyDataSetChanged();
        }
    }
    //下拉刷新
    public void updateData(List<MainCityDiaryInfo.DataBeanX.DataBean> data) {
        // Accepts null, which getItemCount treats as zero rows.
        list = data;
        notifyDataSetChanged();
    }

    @Override
    public GoddessHisDevelevelopmentsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoddessHisDevelevelopmentsAdapter.MyViewHolder(mInflater.inflate(R.layout.item_his_develevelopments, parent, false));
    }

    @Override
    public void onBindViewHolder(final GoddessHisDevelevelopmentsAdapter.MyViewHolder holder, final int position) {
        // The row tap is wired only when a listener exists at bind time, so call
        // setOnItemClickListener before the first bind.
        if (onItemClickListener != null) {
            //监听
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row tap: code 548, the diary id and an empty url.
                    onItemClickListener.onItemClick(position, holder.itemView, 548, list.get(position).getId(),"");
                }
            });
        }
        Glide.with(context).load(list.get(position).getHeadImg()).into(holder.img_keep_heda);
        // Shown only for identityStatus 1 and hidden otherwise, so a recycled holder never keeps
        // another row's badge.
        if (list.get(position).getIdentityStatus() == 1) {
            holder.img_keep_shenfen.setVisibility(View.VISIBLE);
        } else {
            holder.img_keep_shenfen.setVisibility(View.GONE);
        }
        // For gender 1: type 3 hides the badge, else yearVip 1 gives the svip icon, else type 1
        // gives the vip icon. With none of these the badge keeps the state it had on this holder.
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
            }
            holder.img_keep_sex.setImageResource(R.mipmap.icon_yaoyue_xingbie_nan);
        } else {
            // Other genders: type 2 shows the certified icon and type 3 hides it; other types
            // leave the badge unchanged.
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
        // The count is joined to "" so setText receives a String rather than an int resource id.
        holder.tv_keep_shuikanl.setText(list.get(position).getReadNum()+"");
        //点赞数量
        holder.tv_keep_dianzan.setText(list.get(position).getLoveNum()+"");
        // loveFlag 1 shows the liked icon and colour and disables the button. Other values restore
        // the defaults saved in the holder, undoing a liked state left by a previous row.
        if (list.get(position).getLoveFlag()==1){
            holder.img_keep_dianzan.setImageResource(R.mipmap.icon_yaoyue_dianzhan_click);
            holder.tv_keep_dianzan.setTextColor(Color.parseColor("#8588D7"));
            holder.ll_keep_dianzan.setEnabled(false);
        } else {
            holder.img_keep_dianzan.setImageDrawable(holder.defaultDianzanIcon);
            holder.tv_keep_dianzan.setTextColor(holder.defaultDianzanColor);
            holder.ll_keep_dianzan.setEnabled(true);
        }
        holder.tv_keep_pinglun.setText(list.get(position).getCommentNum()+"");
        //单点点赞
        holder.ll_keep_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports code 547 with the diary id, then updates only the views: the shown count
                // becomes loveNum+1 (e.g. 12 to 13) and the button is disabled. The list item is
                // unchanged, so a rebind shows its stored values again.
                onItemClickListener.onItemClick(position, holder.itemView, 547, list.get(position).getId(),"");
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
                // Avatar tap sends code 549 with the author's user id, not the diary id.
                onItemClickListener.onItemClick(position, holder.itemView, 549, list.get(position).getUserId(),"");
            }
        });
        //更多
        holder.img_his_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // More-icon tap sends code 550 with the diary id.
                onItemClickListener.onItemClick(position, holder.itemView, 550, list.get(position).getId(),"");
            }
        });

        // An empty or null fileUrl marks an image entry. Both branches set the visibility of both
        // the video container and the grid, so a recycled holder switches cleanly between the two
        // kinds.
        if (TextUtils.isEmpty(list.get(position).getFileUrl())) {
            holder. item_ll_shiping.setVisibility(View.GONE);
            holder.rv_tupian.setVisibility(View.VISIBLE);
            //图片适配
            String imgUrls = list.get(position).getImgUrl();
        // Splits on commas: "a.jpg,b.jpg" gives 2 cells. String.split drops trailing empty parts,
        // so "a.jpg," gives 1, and null or "" gives none.
        final String uris[] = TextUtils.isEmpty(imgUrls) ? new String[0] : imgUrls.split(",");
        itemInvitationAdapter = new ItemInvitationAdapter(context,uris);
        // Three columns; the layout manager and adapter are both replaced on every bind.
        holder.rv_tupian.setLayoutManager(new FullyGridLayoutManager(context,3));
            holder.rv_tupian.setFocusableInTouchMode(false);
            holder.rv_tupian.requestFocus();
            holder.rv_tupian.setItemAnimator(new DefaultItemAnimator());
        holder.rv_tupian.setAdapter(itemInvitationAdapter);
        // Final so the image-tap callback below can capture it; it holds the same URLs in the same
        // order as the grid cells.
        final ArrayList<String> lists = new ArrayList<>();
        for (int i =0;i<uris.length;i++){
                    lists.add(uris[i]);
             }
            itemInvitationAdapter.setOnItemClickListener(new ItemInvitationAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View itemView) {
                    InvitationImageDialogFragment.newInstance(position,lists).show(fragmentManager,"");
                }
            });
        }else {
            // Video entry: the grid is hidden and the cover is loaded from fileUrl into
            // item_img_shiping.
            holder. item_ll_shiping.setVisibility(View.VISIBLE);
            holder.rv_tupian.setVisibility(View.GONE);
            Glide.with(context).load(list.get(position).getFileUrl()).into(holder.item_img_shiping);//加载
            //点击视频
            holder. item_ll_shiping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Video tap reports code 566 with the diary id, and passes the entry's imgUrl
                    // as url, not fileUrl.
                    onItemClickListener.onItemClick(position, holder.itemView, 566, list.get(position).getId(),list.get(position).getImgUrl());//社区回调视频页
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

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
        private ImageView item_img_shiping;
        private RelativeLayout item_ll_shiping;
        private ImageView item_img_shiping2;
        private Drawable defaultDianzanIcon;
        private ColorStateList defaultDianzanColor;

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
            item_img_shiping = (ImageView) itemView.findViewById(R.id.item_img_shiping);
            item_ll_shiping = (RelativeLayout) itemView.findViewById(R.id.item_ll_shiping);
            item_img_shiping2 = (ImageView) itemView.findViewById(R.id.item_img_shiping2);
            // Captured at creation, before any bind, so these are the layout's unliked icon and
            // text colours that unliked rows restore.
            defaultDianzanIcon = img_keep_dianzan.getDrawable();
            defaultDianzanColor = tv_keep_dianzan.getTextColors();
        }
    }

    //回调
    public interface OnItemClickListener {
        /**
         * url is "" for codes 547 to 550 and the entry's imgUrl for 566; keepid is the user id for
         * 549 and the diary id otherwise.
         */
        void onItemClick(int position, View itemView, int type, int keepid,String  url);
    }


}
