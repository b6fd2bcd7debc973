package com.velvetro.tmmd.ui.home.adapter;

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
 * A user's latest posts as a row of thumbnails: a photo post shows its first photo (fileUrl holds
 * the photos, comma separated), a video post its cover (imgUrl).
 */
public class UserDetailDynamicAdapter extends BaseQuickAdapter<TrackTabDetail, BaseViewHolder> {

    public UserDetailDynamicAdapter(@Nullable List<TrackTabDetail> data) {
        super(R.layout.item_user_detail_dynamic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrackTabDetail item) {
        boolean video = !TextUtils.isEmpty(item.getImgUrl());
        String thumb = video ? item.getImgUrl()
                : (TextUtils.isEmpty(item.getFileUrl()) ? null : item.getFileUrl().split(",")[0]);
        helper.setGone(R.id.iv_play, video);
        ImageView img = helper.getView(R.id.iv_dynamic);
        Glide.with(img).load(thumb).into(img);
    }
}
