/*
 * Feeds a RecyclerView of invitation posts. Each row shows the poster's avatar, name, badges,
 * content, theme, time, label and a nested three-column image grid, plus like, sign-up and
 * end-sign-up controls. Several things set each row's icons, colours and enabled states: the
 * item's own flags (loveFlag, userFlag, status, gender, type, yearVip) and whether the poster's
 * userId matches ReturnUtil.getUid. Clicks do no work here beyond optimistic like feedback, image
 * preview and toasts. Every other tap goes to the single registered OnItemClickListener with an
 * integer code and the row's ids.
 */
package com.velvetro.tmmd.ui.invitation.view;

import android.content.Context;
import android.graphics.Color;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.recyclerView.FullyGridLayoutManager;
import com.velvetro.tmmd.ui.homePage.model.InvitationInfo;
import com.velvetro.tmmd.ui.invitation.fragment.InvitationImageDialogFragment;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.ArrayList;
import java.util.List;

public class InvitationAdapter extends RecyclerView.Adapter<InvitationAdapter.MyViewHolder>{
    private Context context;
    /**
     * Reassigned on every bind, so it only refers to the image adapter of the most recently bound
     * row.
     */
    private ItemInvitationAdapter itemInvitationAdapter;
    /**
     * Held by reference: addtData appends into this same list, while updateData replaces the
     * reference.
     */
    private List<InvitationInfo.DataBeanX.DataBean> list;
    private LayoutInflater mInflater;
    /**
     * Used only to show the image-preview dialog when a grid image is tapped.
     */
    FragmentManager fragmentManager;
    private InvitationAdapter.OnItemClickListener onItemClickListener;


    /**
     * Rows bound before a listener is set get no whole-row click handler, because onBindViewHolder
     * checks for null at bind time.
     */
    public void setOnItemClickListener(InvitationAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * The caller's list is stored, not copied, so later addtData calls change the caller's list
     * too.
     */
    public InvitationAdapter(Context context, List<InvitationInfo.DataBeanX.DataBean> list,FragmentManager fragmentManager) {
        this.context = context;
        this.list = list;
        this.fragmentManager=fragmentManager;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Appends a page of items and redraws every row; a null page is ignored and nothing is
     * redrawn.
     */
    public void addtData(List<InvitationInfo.DataBeanX.DataBean> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list reference, which may be null; getItemCount then reports 0 rows.
     */
    public void updateData(List<InvitationInfo.DataBeanX.DataBean> list) {
            this.list =  list;
            notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the parent
        // while letting RecyclerView attach the view itself.
        View view = mInflater.inflate(R.layout.rv_item_main_invitation, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Whole-row tap reports code 291 with no target user id.
                    onItemClickListener.onItemClick(position,holder.itemView,291,list.get(position).getId(),null,list.get(position).getBeautyType());
                }
            });
        }

        //能否点赞
        if(list.get(position).getLoveFlag()==1){
            //已点赞
            holder.img_dianzan.setImageResource(R.mipmap.icon_yaoyue_dianzhan_click);
            // Liked state: highlight colour for the like text.
            holder.tv_dianzan.setTextColor(Color.parseColor("#8588D7"));
            // A disabled layout does not run its click listener, so an already-liked row ignores
            // further like taps.
            holder.ll_dianzan.setEnabled(false);
        }else {
            //未点赞 但自己不能给自己点赞
            holder.img_dianzan.setImageResource(R.mipmap.icon_yaoyue_dianzhan_default);
            holder.tv_dianzan.setTextColor(Color.parseColor("#333333"));
            holder.ll_dianzan.setEnabled(true);

            // This listener is only installed in the not-liked branch.
            holder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The logged-in uid string is compared with the poster's numeric userId turned
                    // into text. For example, uid "1024" and userId 1024 both give "1024", so the
                    // tap is refused with a toast.
                    if(!ReturnUtil.getUid(context).equals(list.get(position).getUserId()+"")) {
                        // The item's loveNum and loveFlag are not changed here; only the views are
                        // updated, without waiting for the caller.
                        onItemClickListener.onItemClick(position,holder.itemView,293,list.get(position).getId(),null,list.get(position).getBeautyType());
                        holder.img_dianzan.setImageResource(R.mipmap.icon_yaoyue_dianzhan_click);
                        // Shows the stored count plus one, e.g. loveNum 5 displays 6.
                        holder.tv_dianzan.setText("给Ta点赞（"+(list.get(position).getLoveNum()+1)+"）");
                        holder.tv_dianzan.setTextColor(Color.parseColor("#8588D7"));
                        holder.ll_dianzan.setEnabled(false);
                    }else {
                        Toast.makeText(context, "自己不能给自己点赞哦", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // Runs for both branches and shows the stored count; the plus-one text only comes from the
        // click handler.
        holder.tv_dianzan.setText("给Ta点赞（"+list.get(position).getLoveNum()+"）");

        // Comma-separated image URLs, kept for the preview dialog. An empty imgUrl still yields a
        // one-element array holding an empty string.
        String[] strings = list.get(position).getImgUrl().split(",");

        // Shown in place of the avatar when Glide fails to load it.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.tupianxiaoshi);
        Glide.with(context).load(list.get(position).getHeadImg()).apply(options).into(holder. img_initation_heda);
        holder.tv_invitation_name.setText(list.get(position).getNickName() + "");
        holder.tv_invitation_time.setText("发布于:" + list.get(position).getCreateTime());
        // Hidden first, so any path that never sets it visible leaves it hidden. For example,
        // gender 1 with type 2 and yearVip 0 shows no badge.
        holder.img_invitation_is_vip.setVisibility(View.GONE);
        // For gender 1: type 3 hides the badge. Otherwise yearVip 1 shows the SVIP icon whatever
        // the type. Failing that, type 1 shows the VIP icon.
        if (list.get(position).getGender() == 1) {
            if(list.get(position).getType()==3){
                //未认证
                holder.img_invitation_is_vip.setVisibility(View.GONE);
            }else {
                //vip  svip   vip+自动认证
                if(list.get(position).getYearVip()==1){
                    holder.img_invitation_is_vip.setImageResource(R.mipmap.icon_label_svip_default);
                    holder.img_invitation_is_vip.setVisibility(View.VISIBLE);
                }else{
                    if(list.get(position).getType()==1){
                        //如果是1显示VIP
                        holder.img_invitation_is_vip.setVisibility(View.VISIBLE);
                        holder.img_invitation_is_vip.setImageResource(R.mipmap.icon_yaoyue_vip_default);
                    }
                }
            }

            // Male gender icon.
            holder.img_invitation_sex.setImageResource(R.mipmap.icon_yaoyue_xingbie_nan);
        } else {
            //2显示认证
            if(list.get(position).getType()==2){
                // For any other gender, type 2 shows the certification badge; other types keep the
                // hidden state set above.
                holder.img_invitation_is_vip.setVisibility(View.VISIBLE);
                holder.img_invitation_is_vip.setImageResource(R.mipmap.icon_label_renzheng_default);
            }else if(list.get(position).getType()==3){
                //未认证
                holder.img_invitation_is_vip.setVisibility(View.GONE);
            }
            // Only this branch sets the identity icon's visibility.
            holder.img_invitation_shenfen.setVisibility(View.GONE);
            holder.img_invitation_sex.setImageResource(R.mipmap.icon_yaoyue_xingbie_nv);
        }
        // Line breaks are removed so the content renders as one run of text.
        holder.tv_content.setText(list.get(position).getContent().replaceAll("\n", ""));
        holder.tv_theme.setText(list.get(position).getThemeName());
        // Invite time and duration are joined with no separator, then a comma and the address.
        holder.tv_time.setText(list.get(position).getInviteTime() + list.get(position).getDuration()  + "," + list.get(position).getAddress());
        // The label name is what goes into the view named for the address.
        holder.tv_invitation_address.setText(list.get(position).getLabelName());

        //已报名
        if(list.get(position).getUserFlag().equals("1")){
            // userFlag is compared as the string "1". Signed-up rows get the highlight icon and
            // colour and a disabled sign-up layout.
            holder.img_baoming.setImageResource(R.mipmap.icon_yaoyue_baomin_click);
            holder.tv_baoming.setText("已报名（"+list.get(position).getUserNum()+"）");
            holder.tv_baoming.setTextColor(Color.parseColor("#8588D7"));
            holder.ll_baoming.setEnabled(false);
        }else {
            //未报名
            holder.img_baoming.setImageResource(R.mipmap.icon_yaoyue_baomin_default);
            holder.tv_baoming.setTextColor(Color.parseColor("#333333"));
            holder.ll_baoming.setEnabled(true);
            // Not-signed-up rows stay enabled and show the sign-up prompt with the current count.
            holder.tv_baoming.setText("我要报名（"+list.get(position).getUserNum()+"）");
        }

        // Runs after the sign-up branch. For the viewer's own post, only the text changes to the
        // view-sign-ups label; the icon, colour and enabled state chosen above remain.
        if(ReturnUtil.getUid(context).equals(list.get(position).getUserId()+"")){
            //自己发起的：可结束报名、查看报名
            holder.ll_jieshu_baoming.setVisibility(View.VISIBLE);
            holder.tv_baoming.setText("查看报名（"+list.get(position).getUserNum()+"）");
        }else {
            holder.ll_jieshu_baoming.setVisibility(View.GONE);
        }
        //status为2表示已结束
        if(list.get(position).getStatus()==2){
            // Status 2 marks the invitation as ended; its end-sign-up layout is disabled so it
            // ignores taps.
            holder.tv_jiesu_baoming.setText("已结束");
            holder.ll_jieshu_baoming.setEnabled(false);
        }else {
            holder.tv_jiesu_baoming.setText("结束报名");
            holder.ll_jieshu_baoming.setEnabled(true);
        }




        // Same split as above; this copy feeds the nested grid adapter.
        String[] split = list.get(position).getImgUrl().split(",");
        itemInvitationAdapter = new ItemInvitationAdapter(context, split);
        // The layout manager and animator are created afresh on every bind, with three columns per
        // grid row.
        holder.rv_tupian.setLayoutManager(new FullyGridLayoutManager(context, 3));
        holder.rv_tupian.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, the image grid moves with the outer list instead of scrolling
        // on its own.
        holder.rv_tupian.setNestedScrollingEnabled(false);
        holder.rv_tupian.setAdapter(itemInvitationAdapter);
        itemInvitationAdapter.setOnItemClickListener(new ItemInvitationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                //将图片转换成集合
                ArrayList<String> list =new ArrayList<>();
                // The inner position is the tapped image's index, which shadows the row position.
                // The URLs are copied into an ArrayList because the dialog factory takes a list.
                for(int i=0;i<strings.length;i++){
                    list.add(strings[i]);
                }
                InvitationImageDialogFragment newInstance = InvitationImageDialogFragment.newInstance(position, list);
                // The dialog is shown with an empty fragment tag.
                newInstance.show(fragmentManager,"");
            }
        });

        // When the poster's gender differs from the viewer's gender (ReturnUtil.getGender), the
        // tap reports 292. With the same gender, the viewer's own post reports 291 to view
        // sign-ups; any other post shows a toast.
        holder.ll_baoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //将item 传值出去，在最外层处理报名
                if (list.get(position).getGender()!=ReturnUtil.getGender(context)){
                    //不同性别
                    onItemClickListener.onItemClick(position,holder.itemView,292,list.get(position).getId(),null,list.get(position).getBeautyType());
                }else{
                    //同性别  或者是自己发起的
                    if(ReturnUtil.getUid(context).equals(list.get(position).getUserId()+"")){
                        onItemClickListener.onItemClick(position,holder.itemView,291,list.get(position).getId(),null,list.get(position).getBeautyType());
                    }else {
                        Toast.makeText(context, "同性无法报名邀约", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        //结束报名
        holder.ll_jieshu_baoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // End-sign-up reports 294; when status is 2 the layout is disabled, so this does
                // not run.
                onItemClickListener.onItemClick(position,holder.itemView,294,list.get(position).getId(),null,list.get(position).getBeautyType());
            }
        });
        holder.img_invitation_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "more" tap also passes the poster's userId as text for the caller to act on.
                onItemClickListener.onItemClick(position,holder.itemView,295,list.get(position).getId(),list.get(position).getUserId()+"",list.get(position).getBeautyType());
            }
        });


        holder.rl_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For the avatar tap, the invitation-id slot carries the poster's gender instead
                // of the invitation id.
                onItemClickListener.onItemClick(position,holder.itemView,296,list.get(position).getGender(),list.get(position).getUserId()+"",list.get(position).getBeautyType());
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list, possible after updateData(null), shows no rows.
        if(list==null){
            return 0;
        }
        return list.size();
    }


    /**
     * Looks up each child view once when the holder is created, so binds reuse the references
     * instead of searching the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout rl_tx;
        CustomRoundAngleImageView img_initation_heda;
        private ImageView img_invitation_sex, img_invitation_shenfen;
        private TextView tv_invitation_name, tv_invitation_time;
        private ImageView img_invitation_is_vip;
        private ImageView img_invitation_gengduo;
        private TextView tv_content, tv_theme, tv_time, tv_invitation_address;
        private RecyclerView rv_tupian;
        private ImageView img_dianzan, img_baoming,img_jieshu_baoming;
        private TextView tv_dianzan, tv_baoming,tv_jiesu_baoming;
        private LinearLayout ll_dianzan, ll_baoming,ll_jieshu_baoming;

        public MyViewHolder(View itemView) {
            super(itemView);

            rl_tx= (RelativeLayout) itemView.findViewById(R.id.rl_tx);

            img_initation_heda = (CustomRoundAngleImageView) itemView.findViewById(R.id.img_initation_heda);
            img_invitation_sex = (ImageView)itemView.findViewById(R.id.img_invitation_sex);
            tv_invitation_name = (TextView)itemView.findViewById(R.id.tv_invitation_name);
            tv_invitation_time = (TextView)itemView.findViewById(R.id.tv_invitation_time);
            img_invitation_shenfen = (ImageView)itemView.findViewById(R.id.img_invitation_shenfen);
            img_invitation_is_vip = (ImageView)itemView.findViewById(R.id.img_invitation_is_vip);
            img_invitation_gengduo = (ImageView)itemView.findViewById(R.id.img_invitation_gengduo);
            tv_content = (TextView)itemView.findViewById(R.id.tv_invitation_content);
            tv_theme = (TextView)itemView.findViewById(R.id.tv_theme);
            tv_time = (TextView)itemView.findViewById(R.id.tv_time);
            tv_invitation_address = (TextView)itemView.findViewById(R.id.tv_invitation_address);
            rv_tupian = (RecyclerView)itemView.findViewById(R.id.rv_tupian);
            img_dianzan = (ImageView)itemView.findViewById(R.id.img_dianzan);
            tv_dianzan = (TextView)itemView.findViewById(R.id.tv_dianzan);
            img_baoming = (ImageView)itemView.findViewById(R.id.img_baoming);
            tv_baoming = (TextView)itemView.findViewById(R.id.tv_baoming);
            img_jieshu_baoming= (ImageView) itemView.findViewById(R.id.img_jieshu_baoming);
            tv_jiesu_baoming= (TextView) itemView.findViewById(R.id.tv_jiesu_baoming);
            ll_dianzan = (LinearLayout)itemView.findViewById(R.id.ll_dianzan);
            ll_baoming = (LinearLayout)itemView.findViewById(R.id.ll_baoming);
            ll_jieshu_baoming= (LinearLayout) itemView.findViewById(R.id.ll_jieshu_baoming);

        }
    }
    //code：291 条目/查看报名，292 报名，293 点赞，294 结束报名，295 更多，296 头像
    public interface OnItemClickListener {
        /**
         * invitationid holds the invitation id for every code except 296, which passes the gender.
         * toUserId is non-null only for 295 and 296.
         */
        void onItemClick(int position, View view, int code, int invitationid, String toUserId,int beautyType);
    }
}
