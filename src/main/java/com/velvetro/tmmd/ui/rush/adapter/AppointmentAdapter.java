/*
 * Binds each appointment record to one list row through the quick-adapter base class, which calls
 * convert whenever a row is bound or recycled. Text, icons and travel-type labels come straight
 * from the record. The delete and message controls depend on whether the record's user id matches
 * the current uid. The delete flag given at construction is kept for the adapter's lifetime and
 * applies to every row.
 */
package com.velvetro.tmmd.ui.rush.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.rush.model.AppointmentEntity;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.List;

public class AppointmentAdapter extends BaseQuickAdapter<AppointmentEntity.DataBeanX.DataBean, BaseViewHolder> {
    /**
     * When false, no row shows the delete icon, even on the current user's own records.
     */
    private boolean isHowDelete = false;
    public AppointmentAdapter(List<AppointmentEntity.DataBeanX.DataBean> data, Boolean isHowDelete) {
        super(R.layout.item_appointment, data);
        this.isHowDelete = isHowDelete;
    }


    @Override
    protected void convert(BaseViewHolder helper, AppointmentEntity.DataBeanX.DataBean item) {
        // A row is the user's own when its user id equals ReturnUtil.getUid. Own rows may show
        // delete; other users' rows show the news control instead. A travel type of "business"
        // picks the first icon and label, and any other value, null included, picks the second.
        helper.setText(R.id.time, item.getCreateTime())
                .setText(R.id.nickname, item.getNickName())
                .setText(R.id.tv_age, item.getAge() + "岁")
                .setVisible(R.id.img_video_icon, item.getVideoAuth() == 1)
                .setImageResource(R.id.img_sex, item.getGender() == 1 ? R.mipmap.man_img2 : R.mipmap.woman_img2)
                .setImageResource(R.id.appointment_type_img, "business".equals(item.getTravelType())? R.mipmap.icon_chuchai: R.mipmap.icon_lvxin)
                .setText(R.id.appointment_type, "business".equals(item.getTravelType())? "出差" : "旅行")
                .setText(R.id.content, item.getContent())
                .setText(R.id.start_address, item.getStartPlace())
                .setText(R.id.end_address, item.getDestination())
                .setText(R.id.end_time, "到达时间：" + item.getArriveTime())
                .setVisible(R.id.iv_delete, isHowDelete && item.getUserId().equals(ReturnUtil.getUid(mContext)))
                .setVisible(R.id.news, !item.getUserId().equals(ReturnUtil.getUid(mContext)))
                .addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.news)
                .addOnClickListener(R.id.header);

        // Rows are recycled, so both branches set visibility explicitly; otherwise a VIP badge
        // from an earlier record could stay on screen.
        ImageView iv_vip = helper.getView(R.id.iv_vip);
        if(item.getType() == 1){
//            按vip类型设置vip图标
            iv_vip.setVisibility(View.VISIBLE);
            AllUtils.setVipImg(iv_vip,item.getVipType());
        }else{
            iv_vip.setVisibility(View.GONE);
        }

        // The avatar goes into the header view, which the chain above also registers for child
        // clicks.
        GlideLoader.loadSrcImage(mContext, item.getHeadImg(), helper.getView(R.id.header));

    }
}
