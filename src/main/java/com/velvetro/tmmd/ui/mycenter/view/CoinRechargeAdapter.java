/*
 * Shows each recharge option in an item_coin_recharge row: name, a discount line built from
 * getCoinNum, price, and a selection icon.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.model.VipListModel;

import java.util.List;

/**
 * 金币充值
 */
public class CoinRechargeAdapter extends BaseQuickAdapter<VipListModel.DataBean, BaseViewHolder> {

    public CoinRechargeAdapter(List<VipListModel.DataBean> data) {
        super(R.layout.item_coin_recharge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipListModel.DataBean item) {
        // A chooseType of 1 shows icon_coin_choose2 and any other value shows icon_coin_choose1,
        // so the selection changes only when that field changes and the row is bound again.
        helper.setText(R.id.number, item.getName())
                .setText(R.id.yh, "优惠 " + item.getCoinNum() + " 元")
                .setText(R.id.price, item.getPrice() + "元")
                .setImageResource(R.id.imageView14, item.getChooseType() == 1 ? R.mipmap.icon_coin_choose2 : R.mipmap.icon_coin_choose1);
    }
}
