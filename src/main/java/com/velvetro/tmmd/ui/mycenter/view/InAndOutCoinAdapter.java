/*
 * Lists coin records: each row shows the remark, the creation time, and an amount made of the
 * record's type, the coin count and the word 金币.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.model.InAndOutCoinModel;

import java.util.List;

public class InAndOutCoinAdapter extends BaseQuickAdapter<InAndOutCoinModel.DataBeanX.DataBean, BaseViewHolder> {


    public InAndOutCoinAdapter(List<InAndOutCoinModel.DataBeanX.DataBean> data) {
        super(R.layout.item_in_and_out_coin, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InAndOutCoinModel.DataBeanX.DataBean item) {
        // Type and number are joined as text, so type "-" with count 50 gives "-50金币".
        helper.setText(R.id.content, item.getRemark())
                .setText(R.id.time, item.getCreateTime())
                .setText(R.id.number,item.getType()+item.getCoinNum()+"金币");
    }

}
