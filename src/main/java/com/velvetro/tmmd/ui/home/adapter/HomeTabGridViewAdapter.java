/*
 * Binds each HomeTabDetail to one cell of item_home_tab_grid. convert sets the name and the info
 * line, shows or hides the member and video-verified badges by their flags, and loads the avatar
 * with Glide. The static info method builds the age-and-city line, and the list-row adapter in
 * this package calls it too, so both layouts show the same text.
 */
package com.velvetro.tmmd.ui.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.home.model.HomeTabDetail;

import java.util.List;

/**
 * Home grid cells (two per line): a large photo with name, age and city below.
 */
public class HomeTabGridViewAdapter extends BaseQuickAdapter<HomeTabDetail, BaseViewHolder> {

    public HomeTabGridViewAdapter(@Nullable List<HomeTabDetail> data) {
        super(R.layout.item_home_tab_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTabDetail item) {
        helper.setText(R.id.tv_name, item.getNickName())
                .setText(R.id.tv_info, info(item))
                .setGone(R.id.iv_vip, item.getType() == 1)
                .setGone(R.id.iv_video_auth, item.getVideoAuth() == 1);
        ImageView head = helper.getView(R.id.iv_head);
        Glide.with(head).load(item.getHeadImg()).into(head);
    }

    /** "25岁 | 上海" (the city is left out when unknown). */
    static String info(HomeTabDetail item) {
        // The age is printed as it is, so an unset age gives 0. TextUtils.isEmpty treats a null
        // and an empty city alike, so age 25 with no city yields just the age and its suffix, with
        // no separator.
        return item.getAge() + "岁" + (TextUtils.isEmpty(item.getCityName()) ? "" : " | " + item.getCityName());
    }
}
