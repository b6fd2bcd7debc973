/*
 * Binds each blacklisted-user entry into an item_group_member row; BaseQuickAdapter calls convert
 * once for each visible row with that row's bean. A row shows nickname, age, a gender icon, city,
 * avatar and an optional VIP badge, and passes taps on ll_yc to the adapter's child-click
 * listener.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.news.model.BlackListInfo;
import com.velvetro.tmmd.util.AllUtils;

import java.util.List;

/**
 * 黑名单管理
 */
public class BlackListAdapter extends BaseQuickAdapter<BlackListInfo.DataBeanX.DataBean, BaseViewHolder> {

    public BlackListAdapter(List<BlackListInfo.DataBeanX.DataBean> data) {
        // The list passed in becomes the adapter's data, and every row inflates the same layout.
        super(R.layout.item_group_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BlackListInfo.DataBeanX.DataBean item) {
        // Gender 1 picks the male icon; any other value falls through to the female icon. The age
        // gets 岁 appended.
        helper.setText(R.id.nickname, item.getNickName())
                .setText(R.id.tv_age, item.getAge() + "岁")
                .setImageResource(R.id.img_sex, item.getGender() == 1 ? R.mipmap.man_img2 : R.mipmap.woman_img2)
                .setText(R.id.tv_city, item.getCityName())
                .addOnClickListener(R.id.ll_yc);

        ImageView iv_vip = helper.getView(R.id.iv_vip);
        // Visibility is set in both branches because rows are recycled; without the else branch, a
        // badge from an earlier type-1 row would stay on a reused row.
        if (item.getType() == 1) {
            iv_vip.setVisibility(View.VISIBLE);
            AllUtils.setVipImg(iv_vip, item.getVipType());
        } else {
            iv_vip.setVisibility(View.GONE);
        }

        GlideLoader.loadSrcImage(mContext, item.getHeadImg(), (ImageView) helper.getView(R.id.header));

    }
}
