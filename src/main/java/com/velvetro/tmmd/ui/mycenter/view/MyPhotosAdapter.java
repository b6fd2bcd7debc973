/*
 * Shows one album photo per cell through GlideLoader, using the item_my_photos layout.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.mycenter.model.MeModel;

public class MyPhotosAdapter extends BaseQuickAdapter<MeModel.DataBean.UserAlbumBean, BaseViewHolder> {

    public MyPhotosAdapter() {
        super(R.layout.item_my_photos);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeModel.DataBean.UserAlbumBean item) {
        // A null or empty URL loads a local mipmap image instead of a remote address.
        if (TextUtils.isEmpty(item.getFileUrl())) {
            GlideLoader.loadSrcImage(mContext, R.mipmap.button_write_kuang_default_juxin, (ImageView) helper.getView(R.id.image));
        } else {
            GlideLoader.loadSrcImage(mContext, item.getFileUrl(), (ImageView) helper.getView(R.id.image));
        }
    }
}
