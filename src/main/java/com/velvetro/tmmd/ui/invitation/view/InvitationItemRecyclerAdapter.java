/*
 * Displays invitation posts in a RecyclerView, one row per InvitationUserListInfo.DataBean, and
 * passes taps on parts of a row to a single OnItemClickListener. The adapter holds the list that
 * getItemCount and onBindViewHolder read by position. addtData appends to that list and updateData
 * replaces it, and each then redraws every row. Binding styles the gender and age badge, loads the
 * avatar and the first invitation image through GlideLoader, and attaches four click handlers.
 * Each handler tells the listener which view was tapped by an integer type code, so the listener
 * must be set before the user can tap a row.
 */
package com.velvetro.tmmd.ui.invitation.view;

import android.content.Context;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.homePage.model.InvitationUserListInfo;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/*
 * 邀请列表适配器
 * */

public class InvitationItemRecyclerAdapter extends RecyclerView.Adapter<InvitationItemRecyclerAdapter.MyViewHolder> {
    private Context context;
    private String time;
    /**
     * Backing rows, read by position during binding; it may become null through updateData(null),
     * which getItemCount reports as zero rows.
     */
    private List<InvitationUserListInfo.DataBean>list;
    private OnItemClickListener onItemClickListener;
    /**
     * Built once from the constructor context and reused to inflate every row.
     */
    private LayoutInflater mInflater;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public InvitationItemRecyclerAdapter(Context context, List<InvitationUserListInfo.DataBean>list) {
        this.context = context;
        this.list=list;
        this.time = time;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * A null argument is ignored. A null backing list is first replaced by an empty one, and the
     * new items are added after the existing rows, so earlier rows keep their positions before the
     * full refresh.
     */
    public  void addtData(List<InvitationUserListInfo.DataBean> data){
        if(data!=null){
            if(list==null){
                list = new ArrayList<>();
            }
            list.addAll(data);
            notifyDataSetChanged();
        }

    }
    /**
     * Stores the caller's list as the backing list, so later edits the caller makes to it appear
     * at the next bind; passing null empties the view.
     */
    public void  updateData(List<InvitationUserListInfo.DataBean> data){
        list = data;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        MyViewHolder viewHolder = new MyViewHolder(mInflater.inflate(R.layout.item_details_of_invitation_list, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Only gender 1 gets the male background, text colour and icon; every other value, 0
        // included, takes the female styling. Both branches set all three views, so a recycled row
        // never keeps the styling of its previous item.
        if(list.get(position).getGender() == 1){
            holder.ll_sex_age.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_main_zise));
            holder.age.setTextColor(Color.parseColor("#4D79E1"));
            holder.sex.setImageResource(R.mipmap.icon_user_male_default);
        }else {
            holder.ll_sex_age.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_main_fense));
            holder.age.setTextColor(Color.parseColor("#FC688E"));
            holder.sex.setImageResource(R.mipmap.icon_user_nv_default);
        }
        holder.age.setText(list.get(position).getAge()+"");
        GlideLoader.loadUrlImage(context, holder.img_initation_heda, list.get(position).getHeadImg());
        // getInviteImg holds comma-separated image URLs, and only the first is shown as the row
        // preview: "a.jpg,b.jpg" loads "a.jpg", and a value with no comma loads the whole string.
        GlideLoader.loadUrlImage(context, holder.img_details_tupian, list.get(position).getInviteImg().split(",")[0]);
        holder.tv_invitation_name.setText(list.get(position).getNickName());
        holder.tv_invitation_time.setText(list.get(position).getCreateTime());

        // Each handler captures the position from bind time, not the holder's current position. A
        // tap on the invitation image sends type 307 with the row's gender and user id.
        holder.img_details_tupian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //                                        1 点击邀请图片 回调position，item，type 位置 view 类型
                onItemClickListener.onItemClick(position, holder.itemView, 307,
                        list.get(position).getGender(), list.get(position).getUserId());
            }
        });

        // A tap on the avatar sends type 290 with the same arguments as the image tap, gender then
        // user id.
        holder.img_initation_heda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //            2* 点击头像  回调position,item，type  位置   view  类型
                onItemClickListener.onItemClick(position, holder.itemView, 290,
                        list.get(position).getGender(), list.get(position).getUserId());
            }
        });
        // A tap on the report text sends type 291, and the fourth argument changes from gender to
        // the record id, so the listener has to read it according to the type.
        holder.tv_details_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //3* 点击举报    回调position,item，type    位置   view  类型
                onItemClickListener.onItemClick(position, holder.itemView, 291,
                        list.get(position).getId(), list.get(position).getUserId());
            }
        });
        // A tap on the contact button sends type 292, also with the record id and then the user
        // id.
        holder.btn_lianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 4*点击联系    回调position，item，type    位置   view  类型

                onItemClickListener.onItemClick(position, holder.itemView, 292,
                        list.get(position).getId(), list.get(position).getUserId());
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
     * Looks up each child view once at inflation, so binding does not search the row again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private CustomRoundAngleImageView img_initation_heda;
        private TextView tv_invitation_name,tv_invitation_time,tv_details_jubao;
        private CustomRoundAngleImageView img_details_tupian;
        private Button btn_lianxi;
        private ImageView sex;
        private LinearLayout ll_sex_age;
        private TextView age;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_initation_heda=(CustomRoundAngleImageView) itemView.findViewById(R.id.img_initation_heda);
            tv_invitation_name=(TextView) itemView.findViewById(R.id.tv_invitation_name);
            tv_invitation_time=(TextView) itemView.findViewById(R.id.tv_invitation_time);
            tv_details_jubao=(TextView) itemView.findViewById(R.id.tv_details_jubao);
            img_details_tupian=(CustomRoundAngleImageView) itemView.findViewById(R.id.img_details_tupian);
            btn_lianxi=(Button) itemView.findViewById(R.id.btn_lianxi);
            sex=(ImageView) itemView.findViewById(R.id.sex);
            ll_sex_age=(LinearLayout) itemView.findViewById(R.id.ll_sex_age);
            age=(TextView) itemView.findViewById(R.id.age);
        }
    }

    public interface OnItemClickListener{
        /**
         * The second argument is the gender for types 307 and 290 and the record id for types 291
         * and 292; userId is the row's user for all four types.
         */
        void onItemClick(int position, View view, int type, int second,int userId);
    }
}
