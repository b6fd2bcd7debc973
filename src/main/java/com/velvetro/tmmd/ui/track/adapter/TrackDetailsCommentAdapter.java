/*
 * Renders one flat comment list in which each entity's getItemType picks the row: 0 draws a
 * top-level comment with avatar, nickname, time and text, and 1 draws a reply with only its name
 * line and text. The type numbers registered in the constructor must equal those the two model
 * classes return, because convert casts each item by its type alone.
 */
package com.velvetro.tmmd.ui.track.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.track.model.TrackEvaluateChildDetail;
import com.velvetro.tmmd.ui.track.model.TrackEvaluateParentDetail;

import java.util.List;

/**
 * A dynamic's comments, flattened: top-level comments (type 0) each followed by their
 * replies (type 1, indented, "回复 name").
 */
public class TrackDetailsCommentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public TrackDetailsCommentAdapter(@Nullable List<MultiItemEntity> data) {
        super(data);
        // Types 0 and 1 here must match what TrackEvaluateParentDetail and
        // TrackEvaluateChildDetail return from getItemType, or the casts in convert fail.
        addItemType(0, R.layout.item_track_comment_parent);
        addItemType(1, R.layout.item_track_comment_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == 0) {
            TrackEvaluateParentDetail parent = (TrackEvaluateParentDetail) item;
            helper.setText(R.id.nickname, parent.getNickName())
                    .setText(R.id.time, parent.getCreateTime())
                    .setText(R.id.content, parent.getContent());
            Glide.with(mContext).load(parent.getHeadImg()).into((ImageView) helper.getView(R.id.header));
        } else {
            TrackEvaluateChildDetail child = (TrackEvaluateChildDetail) item;
            // Example: nickName "X" with coverNickName "Y" shows "X 回复 Y"; a null or empty
            // coverNickName shows just "X".
            String to = TextUtils.isEmpty(child.getCoverNickName()) ? "" : " 回复 " + child.getCoverNickName();
            helper.setText(R.id.nickname, child.getNickName() + to)
                    .setText(R.id.content, child.getContent());
        }
    }
}
