/*
 * Fills item_invite rows from InviteDetail for a BaseQuickAdapter list. Each bind sets the text
 * fields and a gender-coloured sex/age badge. It also sets verification and VIP icons, cover and
 * avatar images, the like state, and an apply button whose look depends on status, ownership and
 * userFlag. Clicks are not handled here. convert registers four child views, so the hosting
 * screen's OnItemChildClickListener receives taps on them.
 */
package com.velvetro.tmmd.ui.rush.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.rush.model.InviteDetail;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.List;

public class InviteListAdapter extends BaseQuickAdapter<InviteDetail, BaseViewHolder> {


    /**
     * The row layout is fixed to item_invite; passing null data starts the adapter with an empty
     * list.
     */
    public InviteListAdapter(@Nullable List<InviteDetail> data) {
        super(R.layout.item_invite, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, InviteDetail item) {
        helper.setText(R.id.tv_nickname, item.getNickName())
                //主题
                .setText(R.id.tv_theme, item.getThemeName() + "")
                //地址
                .setText(R.id.tv_address, item.getAddress() + "")
                //时间
                .setText(R.id.tv_invite_time, item.getInviteTime() + "")
                //标签名称
                .setText(R.id.tv_label, item.getLabelName() + "")
                .setText(R.id.age, item.getAge());

        LinearLayout llSexAge = (LinearLayout) helper.getView(R.id.ll_sex_age);
        ImageView sex = (ImageView) helper.getView(R.id.sex);
        TextView age = (TextView) helper.getView(R.id.age);
        // A gender of 2 gets the pink badge. Any other value, including unexpected ones, gets the
        // blue badge.
        if (item.getGender() == 2) {
            llSexAge.setBackgroundResource(R.drawable.shape_main_fense);
            //set性别图标
            sex.setImageResource(R.mipmap.icon_user_nv_default);
            //set年龄颜色
            age.setTextColor(Color.parseColor("#FC688E"));
        } else {
            llSexAge.setBackgroundResource(R.drawable.shape_main_zise);
            sex.setImageResource(R.mipmap.ic_round_man);
            age.setTextColor(Color.parseColor("#4D79E1"));
        }

        //男人认证图标
        ImageView man_rz = (ImageView) helper.getView(R.id.man_rz);
        // The two verification icons are checked independently: identityStatus 1 shows man_rz and
        // type 2 shows woman_rz, so both, either or neither may show.
        if (item.getIdentityStatus() == 1) {
            man_rz.setVisibility(View.VISIBLE);
        } else {
            man_rz.setVisibility(View.GONE);
        }
        //女人认证图标
        ImageView woman_rz = (ImageView) helper.getView(R.id.woman_rz);
        if (item.getType() == 2) {
            woman_rz.setVisibility(View.VISIBLE);
        } else {
            woman_rz.setVisibility(View.GONE);
        }
        //set封面
        String[] imgs = item.getImgUrl().split(",");
        if (imgs.length > 0) {
            GlideLoader.loadWebUrlImage(mContext,(ImageView) helper.getView(R.id.iv_cover),imgs[0]);
        }
        GlideLoader.loadUrlAvatarImage(mContext,(ImageView) helper.getView(R.id.iv_avatar),item.getHeadImg());

        //set会员图标
        if (item.getGender() == 1) {
            if (item.getYearVip() == 1) {
                helper.setImageResource(R.id.iv_year_vip, R.mipmap.vip_year_icon);
                helper.setGone(R.id.iv_year_vip, true);
            } else if (item.getType() == 1 ) {
                helper.setImageResource(R.id.iv_year_vip, R.mipmap.vip_icon);
                helper.setGone(R.id.iv_year_vip, true);
            } else {
                helper.setGone(R.id.iv_year_vip, false);
            }
        } else {
            helper.setGone(R.id.iv_year_vip, false);
        }

        //是否点赞  1是  0否
        if (item.getLoveFlag() == 1) {
            helper.setText(R.id.tv_like,"已点赞");
            helper.setBackgroundRes(R.id.tv_like,R.drawable.shape_zan_ok);
        } else{
            helper.setText(R.id.tv_like,"点赞");
            helper.setBackgroundRes(R.id.tv_like,R.drawable.shape_zan);
        }
        TextView tvApply = helper.getView(R.id.tv_apply);
        // These ids are the only child views whose taps reach the host's OnItemChildClickListener.
        helper.addOnClickListener(R.id.iv_avatar)
                .addOnClickListener(R.id.iv_operation)
                .addOnClickListener(R.id.tv_like)
                .addOnClickListener(R.id.tv_apply);
        //userFlag  0 未报名 其他 已报名
        //UserId 发布人用户主键ID
        if (item.getStatus() == 2){
            //已结束
            tvApply.setText("已结束");
            tvApply.setEnabled(false);
            tvApply.setTextColor(ContextCompat.getColor(mContext,R.color.color_777));
            tvApply.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_bm_js2));
            tvApply.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else {
            // The comparison is made as strings, so the current user's id must match the
            // publisher's userId text exactly for the owner's end button to appear.
            if (ReturnUtil.getUid(mContext).equals(item.getUserId())){
                //结束报名
                tvApply.setText("结束报名");
                tvApply.setEnabled(true);
                tvApply.setTextColor(ContextCompat.getColor(mContext,R.color.color_FF178D));
                tvApply.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_bm_js1));
                tvApply.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }else {
                // setCompoundDrawablesWithIntrinsicBounds sizes this icon from its own dimensions,
                // so no bounds are set here.
                Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_apply);

                if (item.getUserFlag() == 0){
                    tvApply.setText("和TA趣玩");
                    tvApply.setEnabled(true);
                    tvApply.setTextColor(ContextCompat.getColor(mContext,R.color.color_ffffff));
                    tvApply.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_track_details_button));
                    tvApply.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                }else {
                    tvApply.setText("已报名");
                    tvApply.setEnabled(false);
                    tvApply.setTextColor(ContextCompat.getColor(mContext,R.color.color_ffffff));
                    tvApply.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_zan_ok));
                    tvApply.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            }
        }
    }
}
