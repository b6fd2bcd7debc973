/*
 * Binds each application entry to an item_interaction_apply row. The row shows the time, nickname,
 * age followed by "岁", a gender icon and a VIP badge. The content is prefixed with a phone-number
 * label, and the avatar is loaded through GlideLoader. A tap on the avatar is registered as a
 * child click for BaseQuickAdapter's listener.
 */
package com.velvetro.tmmd.ui.news.view;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.news.model.InteractionApplyModel;
import com.velvetro.tmmd.util.AllUtils;

import java.util.List;

public class InteractionApplyAdapter extends BaseQuickAdapter<InteractionApplyModel.DataBeanX.DataBean, BaseViewHolder> {
    public InteractionApplyAdapter(List<InteractionApplyModel.DataBeanX.DataBean> data) {
        super(R.layout.item_interaction_apply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractionApplyModel.DataBeanX.DataBean item) {
        helper.setText(R.id.time, item.getCreateTime())
                .setText(R.id.nickname, item.getNickName())
                .setText(R.id.tv_age, item.getAge() + "岁")
                .setImageResource(R.id.img_sex, item.getGender() == 1 ? R.mipmap.man_img2 : R.mipmap.woman_img2)
                .setText(R.id.content, "我的手机号：" + item.getContent())
                .addOnClickListener(R.id.header);
        ImageView iv_vip = helper.getView(R.id.iv_vip);
        // Only type 1 shows the badge with its vipType image. The else branch hides it so that
        // recycled rows do not keep a stale badge.
        if (item.getType() == 1) {
            iv_vip.setVisibility(View.VISIBLE);
            AllUtils.setVipImg(iv_vip, item.getVipType());
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        ImageView header = helper.getView(R.id.header);
        GlideLoader.loadSrcImage(mContext, item.getHeadImg(), header);
    }
}
