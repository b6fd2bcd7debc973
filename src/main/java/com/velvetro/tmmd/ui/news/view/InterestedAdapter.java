/*
 * Binds each trip the user expressed interest in to an item_interested row. The row shows the
 * other person's details and a status message, plus a content line built from the departure method
 * and destination. A tap on the news view is registered as a child click so that
 * BaseQuickAdapter's listener can handle it.
 */
package com.velvetro.tmmd.ui.news.view;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.news.model.InteresteModel;
import com.velvetro.tmmd.util.AllUtils;

import java.util.List;

public class InterestedAdapter extends BaseQuickAdapter<InteresteModel.DataBeanX.DataBean, BaseViewHolder> {
    public InterestedAdapter(List<InteresteModel.DataBeanX.DataBean> data) {
        super(R.layout.item_interested, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteresteModel.DataBeanX.DataBean item) {
        helper.setText(R.id.time, item.getCreateTime())
                .setText(R.id.nickname, item.getNickName())
                .setText(R.id.tv_age, item.getAge() + "岁")
                .setText(R.id.tv_type, item.getStatus() == 1 ? item.getNickName() + "同意您加入他的旅行" :
                        (item.getStatus() == 2 ? item.getNickName() + "拒绝您加入他的旅行" : "已告知您感兴趣她的旅行，请等待对方回应"))
                .setImageResource(R.id.img_sex, item.getGender() == 1 ? R.mipmap.man_img2 : R.mipmap.woman_img2)
                .addOnClickListener(R.id.news)
                .setText(R.id.content, item.getDepartureMethod() + "  地点" + item.getDestination());
        ImageView iv_vip = helper.getView(R.id.iv_vip);
        // VIP badge: type 1 shows it with the vipType image; any other type sets it to GONE.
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
