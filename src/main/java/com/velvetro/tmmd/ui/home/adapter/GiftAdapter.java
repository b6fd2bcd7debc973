/*
 * Binds each gift model to a grid cell: name, price with a coin suffix, picture through Glide and
 * a background that marks the chosen gift. The chosen state lives in the models, so changing the
 * outline means setting it on the item and refreshing that cell.
 */
package com.velvetro.tmmd.ui.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.component.gift.GiftModel;
import com.velvetro.tmmd.R;

import java.util.List;

/**
 * One gift grid cell: picture, name and price in coins, outlined when chosen.
 */
public class GiftAdapter extends BaseQuickAdapter<GiftModel, BaseViewHolder> {

    public GiftAdapter(@Nullable List<GiftModel> data) {
        super(R.layout.item_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftModel item) {
        helper.setText(R.id.tv_gift_name, item.getName())
                .setText(R.id.tv_gift_price, item.getPrice() + "金币")
                .setBackgroundRes(R.id.ll_gift, item.isChooseType() ? R.drawable.shape_gift_chosen : 0);
        ImageView img = helper.getView(R.id.iv_gift);
        // Loading into the ImageView cancels any earlier load on that view, so a reused cell does
        // not show the previous gift's picture.
        Glide.with(img).load(item.getImg()).into(img);
    }
}
