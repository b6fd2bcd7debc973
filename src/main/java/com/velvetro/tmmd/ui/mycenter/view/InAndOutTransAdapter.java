/*
 * Lists cash records: each row shows the remark, the creation time, an amount in 元, and, for
 * outgoing records only, a status label.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.model.InAndOutTransModel;

import java.util.List;

public class InAndOutTransAdapter extends BaseQuickAdapter<InAndOutTransModel.DataBeanX.DataBean, BaseViewHolder> {


    public InAndOutTransAdapter(List<InAndOutTransModel.DataBeanX.DataBean> data) {
        super(R.layout.item_in_and_out_trans, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InAndOutTransModel.DataBeanX.DataBean item) {
        // The status label shows only when type is exactly "-". Status 1 reads 成功, 2 reads 失败, and
        // any other value reads 审核中. Example: type "-", amount 30, status 2 shows "-30元" and 失败.
        helper.setText(R.id.content, item.getRemark())
                .setText(R.id.time, item.getCreateTime())
                .setText(R.id.number,item.getType()+item.getTransNum()+"元")
                .setVisible(R.id.type,"-".equals(item.getType()))
                .setText(R.id.type,item.getStatus()==1?"成功":item.getStatus()==2?"失败":"审核中");
    }

}
