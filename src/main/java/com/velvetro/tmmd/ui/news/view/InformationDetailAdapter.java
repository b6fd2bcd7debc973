/*
 * Binds one applicant for a trip to an item_information_detail row. The row shows the applicant's
 * nickname, age, gender icon, VIP badge and avatar. Status 1 means agreed and 2 means refused, as
 * the existing comment notes. Status selects both the message text and which of three panels is
 * visible. Taps on five child views are registered so that BaseQuickAdapter routes them to its
 * item-child-click listener, where accept, refuse and chat actions are handled.
 */
package com.velvetro.tmmd.ui.news.view;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.rush.model.PlaymateDetail;
import com.velvetro.tmmd.util.AllUtils;

import java.util.List;

public class InformationDetailAdapter extends BaseQuickAdapter<PlaymateDetail.InviteUserBean, BaseViewHolder> {
    public InformationDetailAdapter(List<PlaymateDetail.InviteUserBean> data) {
        super(R.layout.item_information_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaymateDetail.InviteUserBean item) {
        //        0等待审核1同意2拒绝
        helper.setText(R.id.nickname, item.getNickName())
                .setText(R.id.tv_age, item.getAge() + "岁")
                .setImageResource(R.id.img_sex, item.getGender() == 1 ? R.mipmap.man_img2 : R.mipmap.woman_img2)
                .setText(R.id.tv_type, item.getStatus() == 1 ? "您同意了TA加入您的旅行" : (item.getStatus() == 2 ? "您拒绝了TA加入您的旅行" : "TA希望加入您的旅行，正在等待您的回复"))
                .addOnClickListener(R.id.tv_no)
                .addOnClickListener(R.id.tv_yes)
                .addOnClickListener(R.id.tv_lt)
                .addOnClickListener(R.id.ll_yes)
                .addOnClickListener(R.id.header);
        // Exactly one of ll_yes, ll_no and ll_choose is visible. Any status other than 1 or 2
        // falls into the pending-choice panel, just like 0 does, and matches the pending message
        // set above.
        if (item.getStatus()==1){
            helper.setGone(R.id.ll_yes, true)
                    .setGone(R.id.ll_no, false)
                    .setGone(R.id.ll_choose, false);
        }else if (item.getStatus()==2){
            helper.setGone(R.id.ll_yes, false)
                    .setGone(R.id.ll_no, true)
                    .setGone(R.id.ll_choose, false);
        } else {
            helper.setGone(R.id.ll_yes, false)
                    .setGone(R.id.ll_no, false)
                    .setGone(R.id.ll_choose, true) ;
        }
        ImageView iv_vip = helper.getView(R.id.iv_vip);
        // The badge is shown only for type 1, using the image that matches vipType. Otherwise it
        // is set to GONE, because a recycled row may still show the badge from an earlier
        // applicant.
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
