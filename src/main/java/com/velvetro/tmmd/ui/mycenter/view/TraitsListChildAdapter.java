/*
 * Binds one trait tile inside a group grid: image, name, checked marker and a count of people.
 * Taps on the detail icon are raised as child clicks for the owning adapter to handle.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.model.TraitsListItemBean;
import com.velvetro.tmmd.util.GlideUtils;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.List;

public class TraitsListChildAdapter extends BaseQuickAdapter<TraitsListItemBean.DataBean.ListBean, BaseViewHolder> {

    public TraitsListChildAdapter(List<TraitsListItemBean.DataBean.ListBean> data) {
        super(R.layout.item_traits_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TraitsListItemBean.DataBean.ListBean item) {
        helper.addOnClickListener(R.id.iv_detail);
        GlideUtils.setImage(item.getImgUrl(), (ImageView) helper.getView(R.id.iv_img));
        // setGone shows both icons only when the item is checked and removes them from the layout
        // otherwise.
        helper.setGone(R.id.iv_checked, item.isChecked());
        helper.setGone(R.id.iv_detail, item.isChecked());
        helper.setText(R.id.tv_name, item.getQualityName());
        // The item gender must be numeric or parseInt throws. When it differs from the user's
        // stored gender, the have-count is shown with the label picked by the item gender;
        // otherwise the love-count is shown with the other label.
        if (ReturnUtil.getGender(mContext) != Integer.parseInt(item.getGender())) {
            helper.setText(R.id.tv_count, item.getHaveNum() + "个" + (item.getGender().equals("1") ? "男生" : "女生"));
        } else {
            helper.setText(R.id.tv_count, item.getLoveNum() + "个" + (!item.getGender().equals("1") ? "男生" : "女生"));
        }
        helper.setText(R.id.tv_name, item.getQualityName());
    }

}
