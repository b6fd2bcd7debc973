package com.velvetro.tmmd.ui.home.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.home.model.HomeTabDetail;

import java.util.List;

/**
 * Home list rows (one per line): avatar, name, age and city, and an action icon that shows her
 * phone for a woman and follow state for a man; taps on the icon reach the child-click listener.
 */
public class HomeTabAdapter extends BaseQuickAdapter<HomeTabDetail, BaseViewHolder> {

    public HomeTabAdapter(@Nullable List<HomeTabDetail> data) {
        super(R.layout.item_home_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTabDetail item) {
        helper.setText(R.id.tv_name, item.getNickName())
                .setText(R.id.tv_info, HomeTabGridViewAdapter.info(item))
                .setText(R.id.tv_distance, item.getDistance() == null ? "" : item.getDistance())
                .setGone(R.id.iv_vip, item.getType() == 1)
                .setGone(R.id.iv_video_auth, item.getVideoAuth() == 1)
                .setImageResource(R.id.appCompatImageView, item.getGender() == 2 ? R.mipmap.icon_detail_sjh
                        : item.getFollowFlag() == 1 ? R.mipmap.icon_detail_ygz : R.mipmap.icon_detail_jgz)
                .addOnClickListener(R.id.appCompatImageView);
        ImageView head = helper.getView(R.id.iv_head);
        Glide.with(head).load(item.getHeadImg()).into(head);
    }
}
