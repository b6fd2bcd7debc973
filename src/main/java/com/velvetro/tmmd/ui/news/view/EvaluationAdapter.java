/*
 * Binds evaluation records into item_evaluation_adapter rows through the quick-adapter library,
 * which calls convert for each item it shows. Each row gets the time, nickname, age, gender icon,
 * text, avatar, an optional VIP badge and one picture. Taps on the two picture views are
 * registered as child clicks, so the adapter's owner handles them.
 */
package com.velvetro.tmmd.ui.news.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.news.model.EvaluationInfo;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ProjectUtils;

import java.util.ArrayList;
import java.util.List;

public class EvaluationAdapter extends BaseQuickAdapter<EvaluationInfo.DataBeanX.DataBean, BaseViewHolder> {

    public EvaluationAdapter(List<EvaluationInfo.DataBeanX.DataBean> list) {
        super(R.layout.item_evaluation_adapter, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, EvaluationInfo.DataBeanX.DataBean item) {
        // img_bf shows only when there is an Img_url, while img shows when either URL is present;
        // the age gets the 岁 suffix.
        helper.setText(R.id.time, item.getCreateTime())
                .setText(R.id.nickname, item.getNickName())
                .setText(R.id.tv_age, item.getAge() + "岁")
                .setImageResource(R.id.img_sex, item.getGender() == 1 ? R.mipmap.man_img2 :
                        R.mipmap.woman_img2)
                .setText(R.id.content, item.getContent())
                .setVisible(R.id.img_bf, !TextUtils.isEmpty(item.getImg_url()))
                .setVisible(R.id.img, !TextUtils.isEmpty(item.getFileUrl())
                        || !TextUtils.isEmpty(item.getImg_url()))
                .addOnClickListener(R.id.img)
                .addOnClickListener(R.id.img_bf);
        ImageView iv_vip = helper.getView(R.id.iv_vip);
        // Type 1 shows the badge chosen by vipType; other types hide it, which also clears a badge
        // left on a reused row.
        if (item.getType() == 1) {
            iv_vip.setVisibility(View.VISIBLE);
            AllUtils.setVipImg(iv_vip, item.getVipType());
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        GlideLoader.loadSrcImage(mContext, item.getHeadImg(),
                (ImageView) helper.getView(R.id.header));
        // fileUrl takes priority over Img_url; it is split into a list and only the first entry is
        // loaded.
        if (!TextUtils.isEmpty(item.getFileUrl())) {
            ArrayList<String> urls = ProjectUtils.slickString2Array(item.getFileUrl());
            GlideLoader.loadSrcImage(mContext, urls.get(0),
                    (ImageView) helper.getView(R.id.img));
        } else if (!TextUtils.isEmpty(item.getImg_url())) {
            GlideLoader.loadSrcImage(mContext, item.getImg_url(),
                    (ImageView) helper.getView(R.id.img));
        }

    }
}
