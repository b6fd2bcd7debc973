/*
 * Binds each travel-application record to a list row, styling the sex and age badge by gender and
 * loading the avatar and a cover image through GlideLoader. Four child views get click listeners,
 * so the hosting screen can tell image, avatar, report and contact taps apart by view id.
 */
package com.velvetro.tmmd.ui.rush.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.rush.model.TravelApplyDetail;

import java.util.List;

public class TourApplyListAdapter extends BaseQuickAdapter<TravelApplyDetail, BaseViewHolder> {
    public TourApplyListAdapter(List<TravelApplyDetail> data) {
        super(R.layout.item_details_of_invitation_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, TravelApplyDetail item) {
        // Gender 1 selects the first icon, age text colour and badge background. Any other value,
        // including 0, falls into the second set.
        if (item.getGender() == 1) {
            helper.setImageResource(R.id.sex,R.mipmap.icon_user_male_default);
            helper.setTextColor(R.id.age,Color.parseColor("#4D79E1"));
            helper.setBackgroundRes(R.id.ll_sex_age,R.drawable.shape_main_zise);
        }else {
            helper.setImageResource(R.id.sex,R.mipmap.icon_user_nv_default);
            helper.setTextColor(R.id.age,Color.parseColor("#FC688E"));
            helper.setBackgroundRes(R.id.ll_sex_age,R.drawable.shape_main_fense);
        }
        GlideLoader.loadUrlImage(mContext,(ImageView) helper.getView(R.id.img_initation_heda),item.getHeadImg());
        // Only the first entry of the comma-separated travel image field is shown; for
        // "a.jpg,b.jpg" that is "a.jpg".
        GlideLoader.loadUrlImage(mContext,(ImageView) helper.getView(R.id.img_details_tupian),item.getTravelImg().split(",")[0]);
        helper.setText(R.id.tv_invitation_name,item.getNickName())
                .setText(R.id.tv_invitation_time, item.getCreateTime());
        // These listeners are registered on every bind, so each recycled row stays clickable.
        helper.addOnClickListener(R.id.img_details_tupian)
                .addOnClickListener(R.id.img_initation_heda)
                .addOnClickListener(R.id.tv_details_jubao)
                .addOnClickListener(R.id.btn_lianxi);


    }
}
