/*
 * Binds each visitor record to one row of the visitor list layout: the time, nickname, age, a
 * gender icon, an avatar loaded from the record's head image, and a VIP badge that appears only
 * for one record type.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.mycenter.model.VisitorModel;
import com.velvetro.tmmd.util.AllUtils;

import java.util.List;

public class VisitorListAdapter extends BaseQuickAdapter<VisitorModel.DataBeanX.DataBean, BaseViewHolder> {


    public VisitorListAdapter(@Nullable List<VisitorModel.DataBeanX.DataBean> list) {
        super(R.layout.item_visitor_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorModel.DataBeanX.DataBean item) {
        // Gender 1 picks the male icon; any other value, including unknown ones, picks the female
        // icon.
        helper.setText(R.id.time, item.getUpdateTime())
                .setText(R.id.nickname, item.getNickName())
                .setText(R.id.tv_age, item.getAge() + "岁")
                .setImageResource(R.id.img_sex, item.getGender() == 1 ? R.mipmap.man_img2 : R.mipmap.woman_img2);
        GlideLoader.loadSrcImage(mContext, item.getHeadImg(), helper.getView(R.id.header));
        ImageView img_vip = helper.getView(R.id.iv_vip);
        // Both branches set visibility because rows are recycled; a row that last showed a VIP
        // badge would keep it otherwise.
        if (item.getType() == 1) {
            img_vip.setVisibility(View.VISIBLE);
            AllUtils.setVipImg(img_vip, item.getVipType());
        } else {
            img_vip.setVisibility(View.GONE);
        }
    }

}
