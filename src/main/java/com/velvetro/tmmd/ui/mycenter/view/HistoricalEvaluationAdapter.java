package com.velvetro.tmmd.ui.mycenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.mycenter.model.FangkeInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HistoricalEvaluationAdapter extends RecyclerView.Adapter<HistoricalEvaluationAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    private List<FangkeInfo.DataBeanX.DataBean> list;

    //声明接口
    private OnItemClickListener onItemClickListener;

    //调用该方法，设置监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private Context context;

    int type;

    public HistoricalEvaluationAdapter(Context context, List<FangkeInfo.DataBeanX.DataBean> list,int type) {
        this.context = context;
        this.list = list;
        this.type = type;
        mInflater = LayoutInflater.from(context);
    }

    //加载更多
    public void addtData(List<FangkeInfo.DataBeanX.DataBean> addlist) {
        if (addlist != null) {
            list.addAll(addlist);
            notifyDataSetChanged();

        }
    }
    //刷新
    public void updateData(List<FangkeInfo.DataBeanX.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.item_group_member, parent, false));
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position, holder.itemView, list.get(position).getId());
                }
            });
        }
        GlideLoader.loadUrlImage(context, holder.img_group_member_head, list.get(position).getHeadImg());
        holder.tv_group_member_name.setText(list.get(position).getNickName());
        holder.tv_shijan.setText(list.get(position).getUpdateTime()+"  访问了你的资料");
        holder.tv_group_member_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getPosition(), holder.itemView, list.get(position).getId());
                }
            }
        });
        holder.age.setText(""+list.get(position).getAge());

        //1  男      2女
        if (list.get(position).getGender() == 2) {
            holder.ll_sex_age.setBackgroundResource(R.drawable.shape_main_fense);
            holder.sex.setImageResource(R.mipmap.icon_user_nv_default);
            holder.age.setTextColor(Color.parseColor("#E8A8D5"));
        } else {
            holder.ll_sex_age.setBackgroundResource(R.drawable.shape_main_zise);
            holder.sex.setImageResource(R.mipmap.icon_user_male_default);
            holder.age.setTextColor(Color.parseColor("#E8A8D5"));
        }

        ImageView img_is_hisvip= holder.img_is_hisvip;
        if(list.get(position).getType()==3){
            img_is_hisvip.setVisibility(View.GONE);
        }else{
            if(list.get(position).getYearVip()==1){
                img_is_hisvip.setVisibility(View.VISIBLE);
                img_is_hisvip.setImageResource(R.mipmap.ic_super_vip);
            }else{
                if(list.get(position).getType()==1){
                    img_is_hisvip.setVisibility(View.VISIBLE);
                    img_is_hisvip.setImageResource(R.mipmap.ic_common_vip);
                }else{
                    img_is_hisvip.setVisibility(View.GONE);
                }
            }
        }


    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView img_group_member_head;
        private TextView tv_group_member_name;
        private TextView tv_group_member_time;
        private TextView tv_shijan;

        private LinearLayout ll_sex_age;
        private ImageView sex;
        private TextView age;
        private ImageView img_is_hisvip;


        public MyViewHolder(View view) {
            super(view);
            img_group_member_head = (CircleImageView) view.findViewById(R.id.img_group_member_head);
            tv_group_member_name = (TextView) view.findViewById(R.id.tv_group_member_name);
            tv_group_member_time = view.findViewById(R.id.tv_group_member_time);
            tv_shijan = view.findViewById(R.id.tv_shijan);

            ll_sex_age = view.findViewById(R.id.ll_sex_age);
            sex = view.findViewById(R.id.sex);
            age = view.findViewById(R.id.age);
            img_is_hisvip = view.findViewById(R.id.img_is_hisvip);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view, int id);
    }
}
