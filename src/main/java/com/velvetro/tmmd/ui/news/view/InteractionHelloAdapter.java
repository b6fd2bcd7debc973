/*
 * Binds each greeting entry to an item_interaction_hello row. The row shows when the greeting was
 * sent, followed by "向您打了招呼", along with nickname, age, gender icon, VIP badge and avatar. Unlike
 * the sibling adapters, it registers no child clicks.
 */
package com.velvetro.tmmd.ui.news.view;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.news.model.InteractionHello;
import com.velvetro.tmmd.util.AllUtils;

import java.util.List;

public class InteractionHelloAdapter extends BaseQuickAdapter<InteractionHello.DataBeanX.DataBean, BaseViewHolder> {
    public InteractionHelloAdapter(List<InteractionHello.DataBeanX.DataBean> data) {
        super(R.layout.item_interaction_hello, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractionHello.DataBeanX.DataBean item) {
        // The time text is the raw creation time followed by the greeting suffix; the time is not
        // reformatted here.
        helper.setText(R.id.time, item.getCreateTime() + "向您打了招呼")
                .setText(R.id.nickname, item.getNickName())
                .setText(R.id.tv_age, item.getAge() + "岁")
                .setImageResource(R.id.img_sex, item.getGender() == 1 ? R.mipmap.man_img2 : R.mipmap.woman_img2);
        ImageView iv_vip = helper.getView(R.id.iv_vip);
        // The badge appears only for type 1, and is hidden otherwise so that a reused row does not
        // carry over an earlier badge.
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
