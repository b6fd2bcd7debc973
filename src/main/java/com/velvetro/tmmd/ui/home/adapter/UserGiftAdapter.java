/*
 * Fills one item_user_gift cell for each giftListBean of a profile. convert writes the gift name
 * and an x-prefixed count, then loads the gift picture into the cell's image with Glide.
 */
package com.velvetro.tmmd.ui.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.home.model.UserDetailModel;

import java.util.List;

/**
 * The gifts a user received, one cell per kind: picture, name and "x N".
 */
public class UserGiftAdapter extends BaseQuickAdapter<UserDetailModel.DataBean.giftListBean, BaseViewHolder> {

    public UserGiftAdapter(@Nullable List<UserDetailModel.DataBean.giftListBean> data) {
        super(R.layout.item_user_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDetailModel.DataBean.giftListBean item) {
        helper.setText(R.id.tv_gift_name, item.getName())
                .setText(R.id.tv_gift_num, "x" + item.getGiftNum());
        ImageView img = helper.getView(R.id.iv_gift);
        Glide.with(img).load(item.getImg()).into(img);
    }
}
