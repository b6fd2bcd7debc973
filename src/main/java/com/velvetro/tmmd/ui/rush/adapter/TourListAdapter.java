/*
 * Fills item_play_ment rows from PlaymateDetail for a BaseQuickAdapter tour list. It follows the
 * same rules as the invite list for the gender badge, verification icons, cover, avatar and VIP
 * icon. Each bind sets the title, destination and travel fields, then picks the apply button's
 * label and enabled state from status, ownership and userFlag. Taps on three child views are
 * registered for the host screen's OnItemChildClickListener, and no like button is bound.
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
import com.velvetro.tmmd.ui.rush.model.PlaymateDetail;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.List;

public class TourListAdapter extends BaseQuickAdapter<PlaymateDetail, BaseViewHolder> {


    /**
     * The row layout is fixed to item_play_ment; null data gives an empty list.
     */
    public TourListAdapter(@Nullable List<PlaymateDetail> data) {
        super(R.layout.item_play_ment, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PlaymateDetail item) {

        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_destination, item.getAddress())
                .setText(R.id.tv_departure_time, item.getTravelTime())
                .setText(R.id.tv_travel_time, item.getTravelNum())
                .setText(R.id.tv_ddined_time, item.getLabelName())
                .setText(R.id.tv_nickname, item.getNickName())
                .setText(R.id.age, item.getAge());

        LinearLayout llSexAge = (LinearLayout) helper.getView(R.id.ll_sex_age);
        ImageView sex = (ImageView) helper.getView(R.id.sex);
        TextView age = (TextView) helper.getView(R.id.age);
        // A gender of 2 gets the pink badge; any other value gets the blue one.
        if (item.getGender() == 2) {
            llSexAge.setBackgroundResource(R.drawable.shape_main_fense);
            sex.setImageResource(R.mipmap.icon_user_nv_default);
            age.setTextColor(Color.parseColor("#FC688E"));
        } else {
            llSexAge.setBackgroundResource(R.drawable.shape_main_zise);
            sex.setImageResource(R.mipmap.ic_round_man);
            age.setTextColor(Color.parseColor("#4D79E1"));
        }

        ImageView man_rz = (ImageView) helper.getView(R.id.man_rz);
        // The two checks are independent: identityStatus 1 shows man_rz, and type 2 shows
        // woman_rz.
        if (item.getIdentityStatus() == 1) {
            man_rz.setVisibility(View.VISIBLE);
        } else {
            man_rz.setVisibility(View.GONE);
        }
        ImageView woman_rz = (ImageView) helper.getView(R.id.woman_rz);
        if (item.getType() == 2) {
            woman_rz.setVisibility(View.VISIBLE);
        } else {
            woman_rz.setVisibility(View.GONE);
        }

        // The cover is the first comma-separated URL of imgUrl; for "p.jpg,q.jpg" it loads p.jpg.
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

        TextView tvApply = helper.getView(R.id.tv_apply);
        // Unlike the invite list, there is no like view, so only avatar, operation and apply taps
        // reach the host.
        helper.addOnClickListener(R.id.iv_avatar)
                .addOnClickListener(R.id.iv_operation)
                .addOnClickListener(R.id.tv_apply);
        // Every branch sets all button properties because rows are recycled. Status 2 disables the
        // button, and the publisher sees an enabled end button. Other users see apply or already
        // applied, depending on userFlag 0.
        if (item.getStatus() == 2){
            //已结束
            tvApply.setText("已结束");
            tvApply.setEnabled(false);
            tvApply.setTextColor(ContextCompat.getColor(mContext,R.color.color_777));
            tvApply.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_bm_js2));
            tvApply.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else {
            if (ReturnUtil.getUid(mContext).equals(item.getUserId())){
                //结束报名
                tvApply.setText("结束报名");
                tvApply.setEnabled(true);
                tvApply.setTextColor(ContextCompat.getColor(mContext,R.color.color_FF178D));
                tvApply.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_bm_js1));
                tvApply.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }else {
                Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_langhua);
                // setCompoundDrawables uses these explicit bounds, so the icon is drawn 37 by 37
                // pixels, from 1 to 38 on each axis, instead of its intrinsic size.
                drawable.setBounds(1,1,38,38);

                if (item.getUserFlag() == 0){
                    tvApply.setText("和TA去旅游");
                    tvApply.setEnabled(true);
                    tvApply.setTextColor(ContextCompat.getColor(mContext,R.color.color_ffffff));
                    tvApply.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_track_details_button));
                    tvApply.setCompoundDrawables(drawable, null, null, null);
                    // The gap between icon and text is 10 pixels; it is set in both branches so a
                    // recycled row keeps the same spacing.
                    tvApply.setCompoundDrawablePadding(10);

                }else {
                    tvApply.setText("已报名");
                    tvApply.setEnabled(false);
                    tvApply.setTextColor(ContextCompat.getColor(mContext,R.color.color_ffffff));
                    tvApply.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_zan_ok));
                    tvApply.setCompoundDrawables(drawable, null, null, null);
                    tvApply.setCompoundDrawablePadding(10);
                }
            }
        }
    }
}
