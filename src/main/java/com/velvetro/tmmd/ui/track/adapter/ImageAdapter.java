/*
 * Shows image URLs in grid cells, overlaying img_bf when built with type 2. A list of exactly one
 * image enlarges its cell to 187dp square; otherwise each cell is reset to its first-seen size,
 * remembered in a view tag.
 */
package com.velvetro.tmmd.ui.track.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.util.AllUtils;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int type = 1;

    public ImageAdapter(List<String> data, int type) {
        super(R.layout.item_grid_image, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideLoader.loadSrcImage(mContext, item, helper.getView(R.id.image));
        helper.setVisible(R.id.img_bf, type == 2);
        ImageView image = helper.getView(R.id.image);
        // The tag is written only on a view's first bind, so it keeps the layout size even after a
        // 187dp resize, and restoring from it undoes that resize when the view is recycled into a
        // longer list.
        if (image.getTag(R.id.image) == null) {
            ViewGroup.LayoutParams original = image.getLayoutParams();
            image.setTag(R.id.image, new int[]{original.width, original.height});
        }
        if (getData().size() == 1 ) {
            AllUtils.setViewSize(helper.getView(R.id.image), AllUtils.dp2px(mContext, 187), AllUtils.dp2px(mContext, 187));
        } else {
            int[] defaultSize = (int[]) image.getTag(R.id.image);
            ViewGroup.LayoutParams lp = image.getLayoutParams();
            lp.width = defaultSize[0];
            lp.height = defaultSize[1];
            image.setLayoutParams(lp);
        }
    }
}
