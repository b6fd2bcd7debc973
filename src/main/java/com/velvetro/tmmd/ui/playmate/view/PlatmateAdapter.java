/*
 * Shows playmate recruitment posts in a RecyclerView, one row per post, with the poster's avatar,
 * nickname, gender and badge icons, a summary, trip details and a nested three-column grid of post
 * images. Rows come from the list given to the constructor. addtData appends to that list and
 * updateData replaces it, and both then call notifyDataSetChanged so that every row rebinds. Row
 * taps go to one OnItemClickListener with an action code and data from that row. A tap on a grid
 * image instead opens InvitationImageDialogFragment through the FragmentManager given at
 * construction. The more, avatar and join handlers call the listener directly, so it must be set
 * before the user taps them.
 */
package com.velvetro.tmmd.ui.playmate.view;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.recyclerView.FullyGridLayoutManager;
import com.velvetro.tmmd.ui.invitation.fragment.InvitationImageDialogFragment;
import com.velvetro.tmmd.ui.invitation.view.ItemInvitationAdapter;
import com.velvetro.tmmd.ui.playmate.model.PlaymateInfo;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.ArrayList;
import java.util.List;

public class PlatmateAdapter extends RecyclerView.Adapter<PlatmateAdapter.MyViewHolder> {

    //得到上下文
    private Context context;

    //设置一个接口回调
    private OnItemClickListener onItemClickListener;
    //设置一个数据源
    private List<PlaymateInfo.DataBeanX.DataBean> list;
    //找到布局填充器
    private LayoutInflater mInflater;
    /**
     * Overwritten on every bind, so this field only refers to the grid adapter of the row bound
     * last; each nested RecyclerView keeps its own adapter instance.
     */
    private ItemInvitationAdapter itemInvitationAdapter;
    /**
     * Used only to show the full-screen image dialog when a grid image is tapped.
     */
    FragmentManager fragmentManager;


    //设置回调监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }



    public PlatmateAdapter(Context context, List<PlaymateInfo.DataBeanX.DataBean> list, FragmentManager fragmentManager) {
        this.context = context;
        this.list = list;
        this.fragmentManager=fragmentManager;
        // Created once from the context and reused by onCreateViewHolder for every row.
        mInflater = LayoutInflater.from(context);
    }


    //上拉加载
    public void addtData(List<PlaymateInfo.DataBeanX.DataBean> datas) {
        if (datas != null) {
            // Appends in place to the list the adapter holds; the list must be non-null here,
            // because this method never creates one and updateData(null) would leave it null.
            list.addAll(datas);
            // 刷新适配器数据
            notifyDataSetChanged();
        }
    }

    //下拉刷新
    public void updateData(List<PlaymateInfo.DataBeanX.DataBean> datas) {
        // Keeps the caller's list object rather than a copy, so later changes the caller makes to
        // it show up on the next bind; null makes getItemCount return 0.
        list = datas;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        View view = mInflater.inflate(R.layout.item_playmate, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The row click is wired only if a listener is already set when this row binds, so a
        // listener set later reaches only rows bound after that.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Code 0 passes the post id and beauty type, with userId and userFlag null and
                    // sex 0.
                    onItemClickListener.onItemClick(position, holder.itemView, 0, list.get(position).getId(), null, null, 0, list.get(position).getBeautyType());
                }
            });
        }

        //更多
        holder.item_playmate_img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Code 1 also passes the poster's userId as a string.
                onItemClickListener.onItemClick(position, holder.itemView, 1, list.get(position).getId(), list.get(position).getUserId() + "", null, 0, list.get(position).getBeautyType());

            }
        });

        //拆分字符串
        final String[] strings = list.get(position).getImgUrl().split(",");


        // A new adapter on each bind makes a recycled holder's grid show the images of the current
        // row.
        itemInvitationAdapter = new ItemInvitationAdapter(context, strings);

        // Span count 3 puts three images on each grid line, and disabling nested scrolling stops
        // the inner grid from scrolling separately from the outer list.
        holder.rv_playmate_tupian.setLayoutManager(new FullyGridLayoutManager(context, 3));
        holder.rv_playmate_tupian.setItemAnimator(new DefaultItemAnimator());
        holder.rv_playmate_tupian.setNestedScrollingEnabled(false);


        holder.rv_playmate_tupian.setAdapter(itemInvitationAdapter);

        itemInvitationAdapter.setOnItemClickListener(new ItemInvitationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                    // This local list hides the adapter's field. It copies the split URLs into the
                    // ArrayList that newInstance takes, and position here is the tapped image's
                    // index within the grid, not the row position.
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < strings.length; i++) {
                        list.add(strings[i]);
                    }


                InvitationImageDialogFragment invitationImageDialogFragment = InvitationImageDialogFragment.newInstance(position, list);
                invitationImageDialogFragment.show(fragmentManager, "");
            }
        });


        //跳转到个人详情
        holder.img_playmate_heda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For code 2 the fourth argument carries the poster's gender instead of the post
                // id, so the receiver has to read it according to the action code.
                onItemClickListener.onItemClick(position, holder.itemView, 2, list.get(position).getGender(), list.get(position).getUserId() + "", null, 0, list.get(position).getBeautyType());


            }
        });


        // The label is bolded in dark gray and the post content follows it in the same HTML
        // string.
        Spanned fromHtml = Html.fromHtml("<strong><font color=#333333>招募简述：</font></strong>" + list.get(position).getContent());
        holder.item_playmate_tv_sketch.setText(fromHtml);
        holder.item_playmate_tv_title.setText(list.get(position).getTitle());
        holder.item_playmate_tv_time.setText("发布于 "+list.get(position).getCreateTime());
        holder.tv_destination.setText(list.get(position).getAddress());
        // Joins the travel time and the travel number with a label, e.g. a travel time of "5.1"
        // and a number of "3" give "5.1     行程时间：3".
        holder.tv_time.setText(list.get(position).getTravelTime()+"     行程时间："+list.get(position).getTravelNum());
        holder.tv_playmate_object.setText(list.get(position).getLabelName());

        RequestOptions requestOptions = new RequestOptions().error(R.mipmap.tupianxiaoshi);
        // Glide loads the avatar asynchronously, and the error image is shown if the load fails.
        Glide.with(context).load(list.get(position).getHeadImg()).apply(requestOptions).into(holder.img_playmate_heda);




        // For male posters, type 3 hides the badge before yearVip is checked, so a yearly VIP of
        // type 3 shows nothing. Otherwise yearVip 1 outranks type 1: type 1 with yearVip 1 shows
        // the SVIP icon.
        if (list.get(position).getGender()==1) {   //男性

            if (list.get(position).getType()==3){
                holder.img_playmate_is_vip.setVisibility(View.GONE);
            } else if (list.get(position).getYearVip()==1){ //判断年费vip
                holder.img_playmate_is_vip.setImageResource(R.mipmap.icon_label_svip_default);
                holder.img_playmate_is_vip.setVisibility(View.VISIBLE);
            } else if (list.get(position).getType()==1){//普通VIP
                holder.img_playmate_is_vip.setVisibility(View.VISIBLE);
                holder.img_playmate_is_vip.setImageResource(R.mipmap.icon_yaoyue_vip_default);
            } else {
                holder.img_playmate_is_vip.setVisibility(View.GONE);
            }

            holder.img_playmate_sex.setImageResource(R.mipmap.icon_yaoyue_xingbie_nan);

        } else {   //女性
            // Any gender other than 1 lands here. Only type 2 shows the certified badge, and both
            // the type 3 branch and the default branch hide it.
            if (list.get(position).getType()==2){
                holder.img_playmate_is_vip.setVisibility(View.VISIBLE);
                holder.img_playmate_is_vip.setImageResource(R.mipmap.icon_label_renzheng_default);
            }else if (list.get(position).getType()==3){

                holder.img_playmate_is_vip.setVisibility(View.GONE);
            }else {
                holder.img_playmate_is_vip.setVisibility(View.GONE);
            }

            holder.img_playmate_sex.setImageResource(R.mipmap.icon_yaoyue_xingbie_nv);

        }


        // Appending "" turns a null nickname into the text "null" instead of passing null to
        // setText.
        holder.tv_playmate_name.setText(list.get(position).getNickName()+"");

        holder.tv_playmate_number.setText("已有"+list.get(position).getUserNum()+"人报名");



        //约约列表 已结束
        if (list.get(position).getStatus()==2){

            // Status 2 is checked before ownership, so an ended post shows the ended image and is
            // disabled even for its own poster.
            holder.img_playmate_entered.setImageResource(R.mipmap.youban_baoming_yijieshu);
            holder.img_playmate_entered.setEnabled(false);

        }else if (ReturnUtil.getUid(context).equals(list.get(position).getUserId()+"")){

            // The current user's own post is found by comparing ReturnUtil.getUid with the
            // poster's userId as a string; it gets its own image and stays enabled.
            holder.img_playmate_entered.setImageResource(R.mipmap.youban_baoming_jiehsu);
            holder.img_playmate_entered.setEnabled(true);

        }else {  //约约未结束

        // userFlag 0 gives the default image with the button enabled. Any other value shows the
        // clicked image and disables the button, so a user cannot sign up twice from the list.
        if (list.get(position).getUserFlag() ==0){ //未点击过

            holder.img_playmate_entered.setImageResource(R.mipmap.youban_baoming_moren);
            holder.img_playmate_entered.setEnabled(true);

            }else {

            holder.img_playmate_entered.setImageResource(R.mipmap.youban_baoming_dianji);
            holder.img_playmate_entered.setEnabled(false);

            }
        }



        //点击参加
        holder.img_playmate_entered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Code 3 is the only action that passes userFlag and gender. A disabled view does
                // not deliver clicks, so this fires only in the states enabled above.
                onItemClickListener.onItemClick(position, holder.itemView, 3, list.get(position).getId(), list.get(position).getUserId() + "", list.get(position).getUserFlag() + "", list.get(position).getGender(),list.get(position).getBeautyType());


            }
        });


    }

    @Override
    public int getItemCount() {

        // The list is null after updateData(null), and the adapter then shows no rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_playmate_img_more;
        private TextView item_playmate_tv_title;
        private TextView item_playmate_tv_time;
        private TextView tv_destination;
        private TextView tv_time;
        private TextView tv_playmate_object;
        private TextView item_playmate_tv_sketch;
        private RecyclerView rv_playmate_tupian;
        CustomRoundAngleImageView img_playmate_heda;
        private ImageView img_playmate_sex;
        private TextView tv_playmate_name;
        private ImageView img_playmate_is_vip;
        private TextView tv_playmate_number;
        private ImageView img_playmate_entered;


        /**
         * Each view is found once per holder, so binding never searches the view tree.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            item_playmate_img_more = (ImageView) itemView.findViewById(R.id.item_playmate_img_more);
            item_playmate_tv_title = (TextView) itemView.findViewById(R.id.item_playmate_tv_title);
            item_playmate_tv_time = (TextView) itemView.findViewById(R.id.item_playmate_tv_time);
            item_playmate_tv_sketch = (TextView) itemView.findViewById(R.id.item_playmate_tv_sketch);
            tv_destination = (TextView) itemView.findViewById(R.id.tv_destination);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_playmate_object = (TextView) itemView.findViewById(R.id.tv_playmate_object);
            rv_playmate_tupian = (RecyclerView) itemView.findViewById(R.id.rv_playmate_tupian);
            img_playmate_heda = (CustomRoundAngleImageView) itemView.findViewById(R.id.img_playmate_heda);
            img_playmate_sex = (ImageView) itemView.findViewById(R.id.img_playmate_sex);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_playmate_name = (TextView) itemView.findViewById(R.id.tv_playmate_name);
            img_playmate_is_vip = (ImageView) itemView.findViewById(R.id.img_playmate_is_vip);
            tv_playmate_number = (TextView) itemView.findViewById(R.id.tv_playmate_number);
            img_playmate_entered = (ImageView) itemView.findViewById(R.id.img_playmate_entered);
        }
    }


    /**
     * A single callback serves every row tap, and life selects the action. The id argument holds
     * the post id for codes 0, 1 and 3, and the gender for code 2.
     */
    public interface OnItemClickListener {
        //0代表item点击  1代表更多  2代表个人中心  3代表参加

        void onItemClick(int position, View itemView, int life, int id, String userId, String userFlag, int sex,int beautyType);

    }
}
