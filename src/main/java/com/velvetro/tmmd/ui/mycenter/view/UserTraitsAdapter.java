/*
 * Shows a user's traits as a list of name plus image, loaded through GlideLoader.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.mycenter.model.TraitsListItemBean;

import java.util.List;

public class UserTraitsAdapter extends BaseQuickAdapter<TraitsListItemBean.DataBean.ListBean, BaseViewHolder> {

    public UserTraitsAdapter(List<TraitsListItemBean.DataBean.ListBean> data) {
        super(R.layout.item_user_traits_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TraitsListItemBean.DataBean.ListBean item) {
        // A null item binds nothing, so a recycled row keeps whatever it last displayed.
        if (item != null) {
            helper.setText(R.id.content, item.getQualityName());
            GlideLoader.loadSrcImage(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.image));
        }
    }

}
