/*
 * Binds each followed user into an item_follow_list row: city, nickname, age, gender icon,
 * follow-state icon, avatar and an optional VIP badge. Taps on the follow icon go to the adapter's
 * child-click listener, and the hosting screen handles them there.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.mycenter.model.FollowModel;
import com.velvetro.tmmd.util.AllUtils;

import java.util.List;

/**
 * 关注
 */
public class FollowListAdapter extends BaseQuickAdapter<FollowModel.DataBeanX.DataBean, BaseViewHolder> {

    public FollowListAdapter(List<FollowModel.DataBeanX.DataBean> data) {
        super(R.layout.item_follow_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowModel.DataBeanX.DataBean item) {
        // The city name goes into the view whose id is time. A followType of 1 shows icon_follow_2
        // and any other value shows icon_follow_1; a gender of 1 shows the male icon and any other
        // value shows the female one.
        helper.setText(R.id.time, item.getCityName())
                .setText(R.id.nickname, item.getNickName())
                .setText(R.id.tv_age, item.getAge() + "岁")
                .setImageResource(R.id.img_sex, item.getGender() == 1 ? R.mipmap.man_img2 : R.mipmap.woman_img2)
                .setImageResource(R.id.follow, item.getFollowType() == 1 ? R.mipmap.icon_follow_2 : R.mipmap.icon_follow_1)
                .addOnClickListener(R.id.follow);

        GlideLoader.loadSrcImage(mContext, item.getHeadImg(), (ImageView) helper.getView(R.id.header));

        ImageView iv_vip = helper.getView(R.id.iv_vip);
        // Both branches set visibility because recycled rows keep the badge state of their last
        // item.
        if (item.getType() == 1) {
            iv_vip.setVisibility(View.VISIBLE);
            AllUtils.setVipImg(iv_vip, item.getVipType());
        } else {
            iv_vip.setVisibility(View.GONE);
        }
    }
}
