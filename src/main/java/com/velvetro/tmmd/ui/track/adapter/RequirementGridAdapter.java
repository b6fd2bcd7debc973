/*
 * Binds requirement entries to grid cells, loading each entry's image URL through GlideLoader and
 * showing its name in the content text; no click handling is set here.
 */
package com.velvetro.tmmd.ui.track.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.rush.model.RequiremenGridtEntity;

import java.util.List;

public class RequirementGridAdapter extends BaseQuickAdapter<RequiremenGridtEntity.DataBean, BaseViewHolder> {

    public RequirementGridAdapter(List<RequiremenGridtEntity.DataBean> data) {
        super(R.layout.item_grid_req, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RequiremenGridtEntity.DataBean item) {
        GlideLoader.loadSrcImage(mContext, item.getImgUrl(), helper.getView(R.id.image));
        helper.setText(R.id.content, item.getName());
    }
}
