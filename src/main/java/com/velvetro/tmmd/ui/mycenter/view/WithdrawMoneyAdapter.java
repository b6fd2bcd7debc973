/*
 * Binds each withdrawal amount to a row that shows it with a yuan sign, and copies the item's
 * checked flag into the amount view's selected state; a change to isChecked shows only after the
 * row is rebound.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.model.WithdrawMoneyItemBean;

import java.util.List;

public class WithdrawMoneyAdapter extends BaseQuickAdapter<WithdrawMoneyItemBean, BaseViewHolder> {

    public WithdrawMoneyAdapter(@Nullable List<WithdrawMoneyItemBean> data) {
        super(R.layout.item_widhraw_money, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawMoneyItemBean item) {
        helper.setText(R.id.tv_money, "￥" + item.getMoney());
        helper.getView(R.id.tv_money).setSelected(item.isChecked());
    }

}
