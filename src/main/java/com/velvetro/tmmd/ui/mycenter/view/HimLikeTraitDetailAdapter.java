/*
 * Binds users from the like list into item_him_like_trait_detail rows. A row shows nickname, age,
 * gender icon, a description line, a cover image, and either a new-user badge or a VIP badge. The
 * new-user flag decides which badge may appear.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.model.LikeTriatUserListBean;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.GlideUtils;

import java.util.List;

/**
 *  我喜欢他 --- 列表
 */
public class HimLikeTraitDetailAdapter extends BaseQuickAdapter<LikeTriatUserListBean.DataBeanX.DataBean, BaseViewHolder> {

    public HimLikeTraitDetailAdapter(List<LikeTriatUserListBean.DataBeanX.DataBean> data) {
        super(R.layout.item_him_like_trait_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeTriatUserListBean.DataBeanX.DataBean item) {

        // The age is joined with "" to make a String. The description uses income for gender 1 and
        // height for any other value, then occupation and distance, joined by "/". For example,
        // gender 1 with income 10k, occupation teacher and distance 2km gives "10k/teacher/2km".
        helper.setText(R.id.tv_nickname, item.getNickName())
                .setText(R.id.tv_age, item.getAge() +"")
                .setImageResource(R.id.iv_sex, item.getGender() == 1 ? R.mipmap.man_img2 : R.mipmap.woman_img2)
                .setText(R.id.tv_desc,(item.getGender() == 1 ? item.getIncome() : item.getHeight())
                +"/"+item.getOccupation()+"/"+item.getDistance());

        ImageView iv_vip = helper.getView(R.id.iv_vip);
        ImageView iv_new = helper.getView(R.id.iv_new);
        // The VIP image is set before the visibility checks, so it is already in place whenever
        // the badge is shown.
        AllUtils.setVipImg(iv_vip, item.getVipType());
        // A newUser of 1 outranks VIP: the new badge shows and the VIP badge is hidden even when
        // type is 1.
        if(item.getNewUser() == 1){
            iv_new.setVisibility(View.VISIBLE);
            iv_vip.setVisibility(View.GONE);
        }else {
            if (item.getType() == 1) {
                iv_vip.setVisibility(View.VISIBLE);
            } else {
                iv_vip.setVisibility(View.GONE);
            }
            iv_new.setVisibility(View.GONE);
        }
        // The avatar URL is loaded into iv_cover through GlideUtils.
        GlideUtils.setImage(item.getHeadImg(), (ImageView) helper.getView(R.id.iv_cover));

    }
}
