/*
 * Binds each playmate invitation to a row, filling the profile, destination, target and departure
 * fields and showing the VIP badge only for type 1. Whether the row belongs to the current user
 * decides which of the distance, imageView3 and delete controls appear. Ownership is found by
 * comparing the record's user id with ReturnUtil.getUid. The delete flag given at construction
 * applies to every row.
 */
package com.velvetro.tmmd.ui.rush.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.rush.model.PlaymateDetail;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.List;

public class TravelInvitationAdapter extends BaseQuickAdapter<PlaymateDetail, BaseViewHolder> {

    /**
     * Combined with ownership, so true alone never reveals delete on other users' rows.
     */
    private Boolean isHowDelete = false;

    public TravelInvitationAdapter(List<PlaymateDetail> data, Boolean isHowDelete) {
        super(R.layout.item_travel_invitation, data);
        this.isHowDelete = isHowDelete;
    }


    @Override
    protected void convert(BaseViewHolder helper, PlaymateDetail item) {
        // On own records, distance and imageView3 are hidden, and delete shows only if the flag is
        // set. On other users' records, delete stays hidden while distance and imageView3 show.
        helper.setText(R.id.time, item.getCreateTime())
                .setText(R.id.nickname, item.getNickName())
                .setText(R.id.tv_age, item.getAge() + "岁")
                .setVisible(R.id.img_video_icon, item.getVideoAuth() == 1)
                .setImageResource(R.id.img_sex, item.getGender() == 1 ? R.mipmap.man_img2 : R.mipmap.woman_img2)
                .setText(R.id.juli, item.getDistance())
                .setText(R.id.city, item.getDestination())
                .setText(R.id.duixiang, item.getTarget())
                .setText(R.id.start_time, item.getDepartureTime())
                .setVisible(R.id.iv_delete, isHowDelete && item.getUserId().equals(ReturnUtil.getUid(mContext)))
                .setVisible(R.id.imageView3, !item.getUserId().equals(ReturnUtil.getUid(mContext)))
                .setVisible(R.id.juli, !item.getUserId().equals(ReturnUtil.getUid(mContext)))
                .addOnClickListener(R.id.header);
        ImageView iv_vip = helper.getView(R.id.iv_vip);

        // Both branches set visibility because a recycled row may still carry the previous
        // record's badge.
        if (item.getType() == 1) {
//            按vip类型设置vip图标
            iv_vip.setVisibility(View.VISIBLE);
            AllUtils.setVipImg(iv_vip, item.getVipType());
        } else {
            iv_vip.setVisibility(View.GONE);
        }

        GlideLoader.loadSrcImage(mContext, item.getHeadImg(), (ImageView) helper.getView(R.id.header));
        // Registered on every row; the hosting screen tells delete taps apart from header taps by
        // view id.
        helper.addOnClickListener(R.id.iv_delete);

    }
}
