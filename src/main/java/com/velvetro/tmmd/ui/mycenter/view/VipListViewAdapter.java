/*
 * Binds VIP plan rows with price, name, bonus coins and a level label, and copies each item's
 * selected flag onto its views so their selected-state appearance follows it.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.model.VipListModel;
import com.velvetro.tmmd.util.AllUtils;

import java.util.List;

public class VipListViewAdapter extends BaseQuickAdapter<VipListModel.DataBean, BaseViewHolder> {

    public VipListViewAdapter(List<VipListModel.DataBean> data) {
        super(R.layout.item_vip_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipListModel.DataBean item) {
        // The hot badge is shown only at adapter position 1, which is the second row when the
        // adapter has no header.
        helper.setGone(R.id.iv_hot,helper.getAdapterPosition()==1);
        helper.setText(R.id.tv_price, item.getPrice() + "")
                .setText(R.id.tv_content, item.getName())
                .setText(R.id.tv_gold_coin, "赠送" + item.getCoinNum() + "金币");
        if (item.getVipType() == 1) {
            helper.setText(R.id.tv_vip_level, "黄铜VIP");
        } else if (item.getVipType() == 2) {
            helper.setText(R.id.tv_vip_level, "白银VIP");
        } else if (item.getVipType() == 3) {
            helper.setText(R.id.tv_vip_level, "黄金VIP");
        } else if (item.getVipType() == 4) {
            helper.setText(R.id.tv_vip_level, "钻石VIP");
        } else if (item.getVipType() == 5) {
            helper.setText(R.id.tv_vip_level, "黑金VIP");
        } else {
            // An unknown type clears the label so a recycled row shows no stale level.
            helper.setText(R.id.tv_vip_level, "");
        }
        // The selection comes from the item's own flag; a change needs that row to be rebound
        // before it shows.
        helper.getView(R.id.tv_price).setSelected(item.isSelected());
        helper.getView(R.id.tv_content).setSelected(item.isSelected());
        helper.getView(R.id.tv_gold_coin).setSelected(item.isSelected());
        helper.getView(R.id.tv_yuan).setSelected(item.isSelected());
        helper.getView(R.id.iv_bg).setSelected(item.isSelected());
        AllUtils.setVipImg((ImageView) helper.getView(R.id.iv_vip_level), item.getVipType());
    }


}
