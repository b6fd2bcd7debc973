/*
 * Shows application messages in a RecyclerView, one row per record, and routes every tap back to a
 * single listener. onCreateViewHolder inflates item_apply_msg, MyViewHolder caches its child
 * views, and onBindViewHolder fills them from the record, choosing which sections show from
 * applyType and isAgree. Each tap reports the row position, the row view, a numeric code for the
 * part that was tapped, and either a user id or a record id. addtData appends a page of records
 * and updateData swaps the whole list; both then rebind every row.
 */
package com.velvetro.tmmd.ui.news.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.news.model.ApplyMsgInfo;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述:申请消息
 */

public class ApplyMsgAdapter extends RecyclerView.Adapter<ApplyMsgAdapter.MyViewHolder> {
    private Context context;
    /**
     * Held by reference: the list given to the constructor or to updateData is the same object
     * that addtData appends to, and it may be null until data arrives.
     */
    private List<ApplyMsgInfo.DataBeanX.DataBean> list;
    private LayoutInflater mInflater;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Read when a click happens rather than when the row is bound, so replacing the listener
     * affects rows that already have click handlers.
     */
    private OnItemClickListener onItemClickListener;

    public ApplyMsgAdapter(Context context, List<ApplyMsgInfo.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
        // The inflater is built once from the context and reused for every row.
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null page is ignored. Otherwise the list is created on first use, the page is appended,
     * and every row is rebound, because notifyDataSetChanged does not say which rows are new.
     */
    public void addtData(List<ApplyMsgInfo.DataBeanX.DataBean> list) {
        if (list != null) {
            if (this.list == null) {
                this.list = new ArrayList<>();
            }
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list outright; passing null empties the view because getItemCount then returns
     * 0.
     */
    public void updateData(List<ApplyMsgInfo.DataBeanX.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params resolve against it.
        View view = mInflater.inflate(R.layout.item_apply_msg, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The row click handler is attached only if a listener exists at bind time, so rows bound
        // before setOnItemClickListener get no row click until they are rebound.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is fixed at bind time and the record is read from the list at click
                    // time; the whole row reports code 291 with the applicant's user id.
                    onItemClickListener.onItemClick(position, holder.itemView, 291, list.get(position).getUserId());
                }
            });
        }


        GlideLoader.loadUrlAvatarImage(context, holder.img_group_member_head_s, list.get(position).getHeadImg());
        // Gender 1 selects one icon, text colour and background; every other value, 0 included,
        // selects the other set.
        if (list.get(position).getGender() == 1) {
            holder.img_main_age_xingzuo.setImageResource(R.mipmap.icon_user_male_default);
            holder.tv_main_age_xingzuo.setTextColor(Color.parseColor("#8588D7"));
            holder.tv_main_age_xingzuo.setBackgroundResource(R.drawable.shape_main_zise);
        } else {
            holder.img_main_age_xingzuo.setImageResource(R.mipmap.icon_user_nv_default);
            holder.tv_main_age_xingzuo.setTextColor(Color.parseColor("#E8A8D5"));
            holder.tv_main_age_xingzuo.setBackgroundResource(R.drawable.shape_main_fense);
        }
        // Appending an empty string hands setText a String, so the age is shown as text.
        holder.tv_main_age_xingzuo.setText(list.get(position).getAge() + "");
        holder.img_item_apply_content.setText(list.get(position).getNickName());
        holder.img_item_apply_time.setText(list.get(position).getCreateTime());

        //举报
        holder.tv_item_apply_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report view sends code 292, again with the user id.
                onItemClickListener.onItemClick(position, holder.itemView, 292, list.get(position).getUserId());
            }
        });

        //1:加微信（申请），2:申请社交账号（展示），3:查看申请
        if (list.get(position).getApplyType() == 2) {
            holder.tv_apply_duifang.setVisibility(View.GONE);
            holder.rl_apply_zhanghao.setVisibility(View.VISIBLE);
            holder.rl_apply_qingqiu.setVisibility(View.GONE);
            // Type 2 shows the apply content as text, while type 1 loads the same field as an
            // image URL.
            holder.tv_apply_zhanghao.setText("Ta的社交账号：" + list.get(position).getApplyContent());
        } else if (list.get(position).getApplyType() == 1) {
            holder.rl_apply_zhanghao.setVisibility(View.GONE);
            holder.tv_apply_duifang.setVisibility(View.GONE);
            holder.rl_apply_qingqiu.setVisibility(View.VISIBLE);
            GlideLoader.loadUrlImage(context, holder.img_apply_tu, list.get(position).getApplyContent());
            holder.img_apply_tu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the image sends code 297 with the user id.
                    onItemClickListener.onItemClick(position, holder.itemView, 297, list.get(position).getUserId());
                }
            });

            //0:未处理，1:已同意，2:已拒绝
            if (list.get(position).getIsAgree() == 0) {
                holder.rl_allpy_is_yunxu.setVisibility(View.VISIBLE);
                holder.tv_apply_shifou_tongguo.setVisibility(View.GONE);
                holder.btn_apply_jujue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The two buttons pass the record's getId() rather than the user id, so
                        // the listener acts on this application: 293 comes from btn_apply_jujue
                        // and 294 from btn_apply_tongyi.
                        onItemClickListener.onItemClick(position, holder.itemView, 293, list.get(position).getId());
                    }
                });
                holder.btn_apply_tongyi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onItemClick(position, holder.itemView, 294, list.get(position).getId());
                    }
                });
            } else if (list.get(position).getIsAgree() == 1) {
                holder.rl_apply_qingqiu.setVisibility(View.VISIBLE);
                holder.tv_apply_shifou_tongguo.setVisibility(View.VISIBLE);
                // The approved label takes the colour resource black_08C1B6.
                holder.tv_apply_shifou_tongguo.setText("已通过请求");
                holder.rl_allpy_is_yunxu.setVisibility(View.GONE);
                holder.tv_apply_shifou_tongguo.setTextColor(ContextCompat.getColor(context,R.color.black_08C1B6));
            } else if (list.get(position).getIsAgree() == 2) {
                holder.rl_apply_qingqiu.setVisibility(View.VISIBLE);
                holder.tv_apply_shifou_tongguo.setVisibility(View.VISIBLE);
                holder.tv_apply_shifou_tongguo.setText("已拒绝请求");
                holder.rl_allpy_is_yunxu.setVisibility(View.GONE);
                holder.tv_apply_shifou_tongguo.setTextColor(Color.parseColor("#B0000E"));
                holder.tv_apply_shifou_tongguo.setTextColor(ContextCompat.getColor(context,R.color.black_ff3373));

            }
        } else if (list.get(position).getApplyType() == 3) {
            //3:查看申请，同意或拒绝
            holder.rl_apply_qingqiu.setVisibility(View.GONE);
            // Only the tv_apply_duifang line shows for type 3. Its text reports whether the other
            // side agreed to the viewing request (1) or refused it (2).
            holder.tv_apply_shifou_tongguo.setVisibility(View.GONE);
            holder.rl_apply_zhanghao.setVisibility(View.GONE);
            holder.tv_apply_duifang.setVisibility(View.VISIBLE);
            if (list.get(position).getIsAgree() == 1) {
                holder.tv_apply_duifang.setText("对方已同意你的查看申请");
                holder.tv_apply_duifang.setTextColor(Color.parseColor("#19AF19"));
            } else if (list.get(position).getIsAgree() == 2) {
                holder.tv_apply_duifang.setTextColor(Color.parseColor("#B0000E"));
                holder.tv_apply_duifang.setText("对方已拒绝你的查看申请");
            }

        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }


    /**
     * Looks up every child view once, when the holder is created, so binding only has to set
     * values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView img_group_member_head_s;
        private ImageView img_invitation_sex_s;
        private TextView img_item_apply_content;
        private TextView tv_item_apply_jubao;
        private TextView img_item_apply_time;
        private RelativeLayout rl_apply_qingqiu;
        private CustomRoundAngleImageView img_apply_tu;
        private TextView tv_apply_shifou_tongguo;
        private RelativeLayout rl_allpy_is_yunxu;
        private Button btn_apply_tongyi;
        private Button btn_apply_jujue;
        private RelativeLayout rl_apply_zhanghao;
        private TextView tv_apply_zhanghao;
        private TextView tv_apply_duifang;
        private ImageView img_main_age_xingzuo;
        private TextView tv_main_age_xingzuo;

        public MyViewHolder(View view) {
            super(view);
            img_group_member_head_s = (CircleImageView) view.findViewById(R.id.img_group_member_head_s);
            img_invitation_sex_s = (ImageView) view.findViewById(R.id.img_invitation_sex_s);
            img_item_apply_content = (TextView) view.findViewById(R.id.img_item_apply_content);
            tv_item_apply_jubao = (TextView) view.findViewById(R.id.tv_item_apply_jubao);
            img_item_apply_time = (TextView) view.findViewById(R.id.img_item_apply_time);
            rl_apply_qingqiu = (RelativeLayout) view.findViewById(R.id.rl_apply_qingqiu);
            img_apply_tu = (CustomRoundAngleImageView) view.findViewById(R.id.img_apply_tu);
            tv_apply_shifou_tongguo = (TextView) view.findViewById(R.id.tv_apply_shifou_tongguo);
            rl_allpy_is_yunxu = (RelativeLayout) view.findViewById(R.id.rl_allpy_is_yunxu);
            btn_apply_tongyi = (Button) view.findViewById(R.id.btn_apply_tongyi);
            btn_apply_jujue = (Button) view.findViewById(R.id.btn_apply_jujue);
            rl_apply_zhanghao = (RelativeLayout) view.findViewById(R.id.rl_apply_zhanghao);
            tv_apply_zhanghao = (TextView) view.findViewById(R.id.tv_apply_zhanghao);
            tv_apply_duifang = (TextView) view.findViewById(R.id.tv_apply_duifang);
            img_main_age_xingzuo = (ImageView) view.findViewById(R.id.img_main_age_xingzuo);
            tv_main_age_xingzuo = (TextView) view.findViewById(R.id.tv_main_age_xingzuo);
        }
    }

    public interface OnItemClickListener {
        /**
         * typeId carries the user id for codes 291, 292 and 297, and the record id for codes 293
         * and 294.
         */
        void onItemClick(int position, View view, int type, int typeId);
    }
}
