/*
 * Fills one grid cell per dynamic, picking the cover picture from the two media fields and showing
 * the play mark only for a video.
 */
package com.velvetro.tmmd.ui.track.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.track.model.TrackTabDetail;

import java.util.List;

/**
 * Grid cells of the track lists: the cover (first image, or the video's cover with a play
 * mark), the text and the author.
 */
public class TrackTabAdapter extends BaseQuickAdapter<TrackTabDetail, BaseViewHolder> {

    public TrackTabAdapter(@Nullable List<TrackTabDetail> data) {
        super(R.layout.item_track_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrackTabDetail item) {
        // A non-empty imgUrl is what marks a video, and the cover is then imgUrl itself.
        boolean video = !TextUtils.isEmpty(item.getImgUrl());
        String cover = video ? item.getImgUrl()
                : (TextUtils.isEmpty(item.getFileUrl()) ? "" : item.getFileUrl().split(",")[0]);
        helper.setText(R.id.content, item.getContent())
                .setText(R.id.nickname, item.getNickName())
                .setGone(R.id.img_bf, video);
        Glide.with(mContext).load(cover).into((ImageView) helper.getView(R.id.image));
        Glide.with(mContext).load(item.getHeadImg()).into((ImageView) helper.getView(R.id.header));
    }
}
