/*
 * Binds VIP plan cards showing price, name and bonus coin count, then picks a background and icon
 * pair by VIP type. Type 5 gets its own price color, and types 1 to 4 each get their own artwork.
 * A private helper slides a view left by 119dp.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.model.VipListModel;
import com.velvetro.tmmd.util.AllUtils;

import java.util.List;

public class VipListAdapter extends BaseQuickAdapter<VipListModel.DataBean, BaseViewHolder> {

    public VipListAdapter(List<VipListModel.DataBean> data) {
        super(R.layout.item_vip_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipListModel.DataBean item) {
        // The price and unit text take one color for type 5 and another for every other type.
        helper.setText(R.id.price, item.getPrice() + "")
                .setText(R.id.content, item.getName())
                .setText(R.id.gold_coin, "赠送" + item.getCoinNum() + "金币")
                .setTextColor(R.id.price, item.getVipType() == 5 ? ContextCompat.getColor(mContext, R.color.color_dcc5a3) : ContextCompat.getColor(mContext, R.color.color_ffffff))
                .setTextColor(R.id.tv_yuan, item.getVipType() == 5 ? ContextCompat.getColor(mContext, R.color.color_dcc5a3) : ContextCompat.getColor(mContext, R.color.color_ffffff));
        switch (item.getVipType()) {
            case 1:
                helper.setBackgroundRes(R.id.cl, R.mipmap.icon_vip_list_huangtong_bg);
                helper.setImageResource(R.id.icon, R.mipmap.icon_vip_list_img_huangtong);
                break;
            case 2:
                helper.setBackgroundRes(R.id.cl, R.mipmap.icon_vip_list_baiying_bg);
                helper.setImageResource(R.id.icon, R.mipmap.icon_vip_list_img_baiying);
                break;
            case 3:
                helper.setBackgroundRes(R.id.cl, R.mipmap.icon_vip_list_huangjin_bg);
                helper.setImageResource(R.id.icon, R.mipmap.icon_vip_list_img_huangjin);
                break;
            case 4:
                helper.setBackgroundRes(R.id.cl, R.mipmap.icon_vip_list_zuanshi_bg);
                helper.setImageResource(R.id.icon, R.mipmap.icon_vip_list_img_zuanshi);
                break;
            case 5:
                helper.setBackgroundRes(R.id.cl, R.mipmap.icon_vip_list_heijin_bg);
                helper.setImageResource(R.id.icon, R.mipmap.icon_vip_list_img_heijin);
                break;
            // Any type outside 1 to 5 falls back to the same artwork as type 5, so unknown tiers
            // still draw a card.
            default:
                helper.setBackgroundRes(R.id.cl, R.mipmap.icon_vip_list_heijin_bg);
                helper.setImageResource(R.id.icon, R.mipmap.icon_vip_list_img_heijin);
                break;
        }
    }

    //开启动画
    private void showAnimation(View view) {
        // The offset is negative on the x axis only, moving the view 119dp left and leaving y
        // unchanged.
        TranslateAnimation animation = new TranslateAnimation(0.0f, -AllUtils.dp2px(mContext, 119.0f), 0.0f, 0.0f);
        animation.setDuration(600);//设置动画持续时间
        /** 当动画结束后，View停留在动画结束的位置上 */
        animation.setFillEnabled(true);
        // Together with setFillEnabled this keeps the view drawn at the end offset after the 600
        // ms run; its layout position does not move, so touches still land at the start position.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
