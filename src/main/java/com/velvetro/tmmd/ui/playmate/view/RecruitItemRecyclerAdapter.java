/*
 * Lists the users attached to a recruitment post. Each row shows a gender icon, the avatar, the
 * first of the user's travel images, the nickname and a creation time, along with report and
 * contact buttons. Rows come from the constructor list. addtData appends to it, creating the list
 * if needed, and updateData replaces it; both then call notifyDataSetChanged. Taps on the image,
 * avatar, report text and contact button all go to one OnItemClickListener with a numeric action
 * code, and each handler calls it directly, so it must be set before any tap.
 */
package com.velvetro.tmmd.ui.playmate.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.playmate.model.TravelUserlistInfo;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 招募创建者的item
 */
public class RecruitItemRecyclerAdapter extends RecyclerView.Adapter<RecruitItemRecyclerAdapter.MyViewHolder> {

    //得到上下文
    private Context context;

    //设置一个接口回调
    private OnItemClickListener onItemClickListener;
    //设置一个数据源
    private List<TravelUserlistInfo.DataBean> list;
    //找到布局填充器
    private LayoutInflater mInflater;


    //设置回调监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private String time;

    public RecruitItemRecyclerAdapter(Context context, List<TravelUserlistInfo.DataBean> list) {
        this.context = context;
        this.list = list;
        this.time=time;
        mInflater = LayoutInflater.from(context);
    }


    //上拉加载
    public void addtData(List<TravelUserlistInfo.DataBean> datas) {
        if (datas != null) {
            // Creating the list here lets appending work even after a null constructor argument or
            // updateData(null).
            if (list == null) {
                list = new ArrayList<>();
            }
            list.addAll(datas);
            // 刷新适配器数据
            notifyDataSetChanged();
        }
    }

    //下拉刷新
    public void updateData(List<TravelUserlistInfo.DataBean> datas) {
        // Keeps the caller's list object, not a copy; null makes getItemCount return 0.
        list = datas;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_details_of_invitation_list, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder, final int position) {

        // Gender 1 gets the male icon, and any other value gets the female icon.
        if (list.get(position).getGender()==1){

            holder.img_invitation_sex.setImageResource(R.mipmap.icon_yaoyue_xingbie_nan);
        }else {
            holder.img_invitation_sex.setImageResource(R.mipmap.icon_yaoyue_xingbie_nv);
        }
        Glide.with(context).load(list.get(position).getHeadImg()).into(holder.img_initation_heda);
        // travelImg holds comma-joined URLs and only the first one is loaded as the preview, e.g.
        // "a.jpg,b.jpg" loads a.jpg.
        Glide.with(context).load(list.get(position).getTravelImg().split(",")[0]).into(holder.img_details_tupian);

        holder.tv_invitation_name.setText(list.get(position).getNickName());
        holder.tv_invitation_time.setText(list.get(position).getCreateTime());

        holder.img_details_tupian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Image and avatar taps put the gender in the listener's sex parameter, and the
                // report and contact taps below put the entry id in that same slot.
                onItemClickListener.onItemClick(position,holder.itemView,307,list.get(position).getGender(),list.get(position).getUserId());

            }
        });

        holder.img_initation_heda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the same arguments as the image tap above; only the action code differs.
                onItemClickListener.onItemClick(position,holder.itemView,290,list.get(position).getGender(),list.get(position).getUserId());

            }
        });

        //举报
        holder.tv_details_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Report passes the entry id and the userId so the receiver can identify both the
                // entry and its user.
                onItemClickListener.onItemClick(position,holder.itemView,291,list.get(position).getId(),list.get(position).getUserId());

            }
        });


        //联系
        holder.btn_lianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onItemClickListener.onItemClick(position,holder.itemView,292,list.get(position).getId(),list.get(position).getUserId());

            }
        });

    }


    @Override
    public int getItemCount() {

        // Returns 0 while no list is held, so the RecyclerView shows nothing instead of failing.
        if (list ==null){

            return  0;
        }

        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_invitation_sex;
        private CustomRoundAngleImageView img_initation_heda;
        private TextView tv_invitation_name;
        private TextView tv_invitation_time;
        private TextView tv_details_jubao;
        private Button btn_lianxi;
        private CustomRoundAngleImageView img_details_tupian;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_invitation_sex = (ImageView) itemView.findViewById(R.id.img_invitation_sex);
            img_initation_heda = (CustomRoundAngleImageView) itemView.findViewById(R.id.img_initation_heda);
            tv_invitation_name = (TextView) itemView.findViewById(R.id.tv_invitation_name);
            tv_invitation_time = (TextView) itemView.findViewById(R.id.tv_invitation_time);
            tv_details_jubao = (TextView) itemView.findViewById(R.id.tv_details_jubao);
            img_details_tupian = (CustomRoundAngleImageView) itemView.findViewById(R.id.img_details_tupian);
            btn_lianxi = (Button) itemView.findViewById(R.id.btn_lianxi);
        }
    }

    /**
     * Receivers must branch on life to know whether sex holds a gender (codes 307 and 290) or an
     * entry id (codes 291 and 292).
     */
    public interface OnItemClickListener {
        //307代表图片点击  290代表头像点击  291代表举报  292代表联系
        void onItemClick(int position, View itemView,int life,int sex,int userId);
    }
}
