/*
 * Binds a list of top-level diary replies into rows, each showing the author's avatar, name, time,
 * content, a follow control, a badge and, when the reply has children, a nested list driven by
 * DiaryItemAdapter. Every tap, whether on this row or on a nested reply, is forwarded to the
 * single OnItemClickListener with a parentId slot, a user id and a third string whose meaning
 * depends on which control fired. The parentId, coverUserId and coverNickName fields are filled
 * just before a forward and put back to "0", "" and "" straight after, so between events they hold
 * those defaults. A listener must be set before any tap, because the click handlers call it
 * without a null check.
 */
package com.velvetro.tmmd.ui.homePage.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.homePage.model.DiaryReplyInfo;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.List;

public class DiaryAdapter extends RecyclerView.Adapter<DiaryAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Holds the caller's list object itself; addtData appends into this same object, while
     * updateData swaps the reference for another one.
     */
    private List<DiaryReplyInfo.DataBeanX.DataBean> list;
    private DiaryItemAdapter itemAdapter;
    private String parentId;
    private String coverUserId;
    private String coverNickName;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The last three arguments depend on the source: a content or nested-reply tap sends a reply
     * id, a user id and a nickname; the avatar tap sends the marker "0x2233", a user id and the
     * gender; the follow tap sends "0x001", a user id and the reply id.
     */
    public interface OnItemClickListener {
        void onItemClick(int postion, View view, String parentId, String coverUserid, String coverNickName);
    }

    /**
     * Relays taps from every nested DiaryItemAdapter to this adapter's listener; the position
     * passed on is the index inside that reply's children, not the index in this adapter's list.
     */
    DiaryItemAdapter.OnItemClickListener itemClickListener = new DiaryItemAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, View view, String parentId, String coverUserId, String coverNickName) {
            DiaryAdapter.this.parentId = parentId;
            DiaryAdapter.this.coverUserId = coverUserId;
            DiaryAdapter.this.coverNickName = coverNickName;
            onItemClickListener.onItemClick(position, view, DiaryAdapter.this.parentId, DiaryAdapter.this.coverUserId, DiaryAdapter.this.coverNickName);
            DiaryAdapter.this.parentId = "0";
            DiaryAdapter.this.coverUserId = "";
            DiaryAdapter.this.coverNickName = "";
        }
    };

    public DiaryAdapter(Context context, List<DiaryReplyInfo.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Appends a further page of replies and redraws every row; a null page is ignored and leaves
     * the list unchanged.
     */
    public void addtData(List<DiaryReplyInfo.DataBeanX.DataBean> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list outright; null is accepted and makes getItemCount report 0.
     */
    public void updateData(List<DiaryReplyInfo.DataBeanX.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.item_diary_reply, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final DiaryAdapter.MyViewHolder holder, final int position) {
        parentId = "0";
        coverUserId = "";
        coverNickName = "";

        Glide.with(context).load(list.get(position).getHeadImg()).into(holder.item_invitation_details_head_img);
        // Avatar tap: the parentId slot carries the fixed marker "0x2233" instead of an id, and
        // the third string is the gender, not a nickname.
        holder.item_invitation_details_head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(position, view, "0x2233", list.get(position).getUserId() + "", list.get(position).getGender());
            }
        });
        holder.item_invitation_details_content.setText(list.get(position).getContent());
        // Content tap replies to this top-level reply: its id becomes parentId and its author
        // becomes the cover user and nickname.
        holder.item_invitation_details_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("onClick: ", parentId + "~~" + coverUserId + "~~~" + coverNickName);
                parentId = list.get(position).getId() + "";
                coverUserId = list.get(position).getUserId() + "";
                coverNickName = list.get(position).getNickName();
                onItemClickListener.onItemClick(position, view, parentId, coverUserId, coverNickName);
                parentId = "0";
                coverUserId = "";
                coverNickName = "";
            }
        });
        holder.item_invitation_details_name.setText(list.get(position).getNickName());
        holder.item_invitation_details_time.setText(list.get(position).getCreateTime());
        // The follow control is hidden on the viewer's own replies, matched as strings; e.g. a
        // stored uid "42" against userId 42 + "" gives "42" and hides it.
        if (ReturnUtil.getUid(context).equals(list.get(position).getUserId() + "")) {
            holder.item_invitation_details_is_follow.setVisibility(View.GONE);
        } else {
            holder.item_invitation_details_is_follow.setVisibility(View.VISIBLE);
            holder.item_invitation_details_is_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position, view, "0x001", list.get(position).getUserId() + "", list.get(position).getId() + "");
                }
            });
        }
        // A recycled holder may still show a badge or the gold name colour from an earlier row, so
        // both are reset here before the rules below decide them.
        holder.img_item_invitation_details_vip.setVisibility(View.GONE);
        holder.item_invitation_details_name.setTextColor(holder.defaultNameColors);
        // For gender "1": type 3 shows no badge, yearVip 1 shows the svip icon, otherwise type 1
        // shows the vip icon and a #FFD168 name; e.g. type 1 with yearVip 0 takes the last case,
        // while type 2 with yearVip 0 keeps the reset look.
        if ("1".equals(list.get(position).getGender())) {
            //0女1男
            if (list.get(position).getType() == 3){
                holder.img_item_invitation_details_vip.setVisibility(View.GONE);
            } else {
                if (list.get(position).getYearVip() == 1) {
                    holder.img_item_invitation_details_vip.setVisibility(View.VISIBLE);
                    holder.img_item_invitation_details_vip.setImageResource(R.mipmap.icon_label_svip_default);
                } else {
                    if (list.get(position).getType() == 1) {
                        holder.img_item_invitation_details_vip.setVisibility(View.VISIBLE);
                        holder.item_invitation_details_name.setTextColor(Color.parseColor("#FFD168"));
                        holder.img_item_invitation_details_vip.setImageResource(R.mipmap.icon_label_vip_default);
                    }

                }
            }



            holder.item_invitation_details_age.setBackgroundResource(R.mipmap.icon_yaoyue_xingbie_nan);
        } else {
            // Any other gender: type 2 shows a certification badge, and every other type keeps the
            // hidden badge set above.
            if (list.get(position).getType() == 2) {
                holder.img_item_invitation_details_vip.setVisibility(View.VISIBLE);
                holder.img_item_invitation_details_vip.setImageResource(R.mipmap.icon_label_renzheng_default);
            } else if (list.get(position).getType() == 3) {
                holder.img_item_invitation_details_vip.setVisibility(View.GONE);
            }
            holder.item_invitation_details_age.setBackgroundResource(R.mipmap.icon_yaoyue_xingbie_nv);
        }
        // An empty children list hides the nested list instead of binding an empty adapter;
        // getChildren must not return null here.
        if (list.get(position).getChildren().size() == 0) {
            holder.item_invitation_details_reply.setVisibility(View.GONE);
        } else {
            holder.item_invitation_details_reply.setVisibility(View.VISIBLE);
            // The nested adapter gets this reply's author id, used to colour names, and its id,
            // which it reports as parentId when one of its replies is tapped; a new layout manager
            // and adapter are set on every bind.
            itemAdapter = new DiaryItemAdapter(context, list.get(position).getChildren(), list.get(position).getUserId(), list.get(position).getId());
            holder.item_invitation_details_reply.setLayoutManager(new LinearLayoutManager(context));
            holder.item_invitation_details_reply.setItemAnimator(new DefaultItemAnimator());
            holder.item_invitation_details_reply.setAdapter(itemAdapter);
            itemAdapter.setOnItemClickListener(itemClickListener);
        }
    }


    @Override
    public int getItemCount() {
        // Guards the null that updateData may store.
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    /**
     * Holds the row views, looked up once per inflated layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private CustomRoundAngleImageView item_invitation_details_head_img;
        private TextView item_invitation_details_time, item_invitation_details_name, item_invitation_details_is_follow;
        private TextView item_invitation_details_content;
        private RecyclerView item_invitation_details_reply;
        private ImageView img_item_invitation_details_vip;
        private ImageView item_invitation_details_age;
        private ColorStateList defaultNameColors;

        public MyViewHolder(View view) {
            super(view);

            img_item_invitation_details_vip = view.findViewById(R.id.img_item_invitation_details_vip);
            item_invitation_details_head_img = view.findViewById(R.id.item_invitation_details_head_img);
            item_invitation_details_time = view.findViewById(R.id.item_invitation_details_time);
            item_invitation_details_name = view.findViewById(R.id.item_invitation_details_name);
            // Read from the freshly inflated layout, before any bind changes it, so
            // onBindViewHolder can restore the default name colour on recycled rows.
            defaultNameColors = item_invitation_details_name.getTextColors();
            item_invitation_details_is_follow = view.findViewById(R.id.item_invitation_details_is_follow);
            item_invitation_details_content = view.findViewById(R.id.item_invitation_details_content);
            item_invitation_details_reply = view.findViewById(R.id.item_invitation_details_reply);
            item_invitation_details_age = view.findViewById(R.id.img_invitation_sex_s);
        }
    }


}
