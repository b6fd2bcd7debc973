/*
 * Shows a list of image address strings as a row of images, loading each string into the item's
 * image view with GlideLoader when the row is bound.
 */
package com.velvetro.tmmd.ui.rush.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;

import java.util.List;

public class ImageHorizontalAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageHorizontalAdapter(List<String> data) {
        super(R.layout.item_horizontal_image, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string is passed through unchanged, with no parsing here.
        GlideLoader.loadSrcImage(mContext, item, (ImageView) helper.getView(R.id.image));
    }
}
