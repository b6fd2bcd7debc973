/*
 * Lays out recommended posts in a two-column feed, sizing each cover image from the dimensions
 * AllUtils.getSizeArray reads for the first file URL. Own posts, matched by user id, show a delete
 * button and others a more button; taps on these and on the image frame are child clicks. Posts
 * with a non-empty imgUrl show a play icon and an optional duration, and posts with several file
 * URLs show an album icon.
 */
package com.velvetro.tmmd.ui.mycenter.view;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.model.TraitsRecommendInfo;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.BigDecimalUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.luck.picture.lib.tools.DateUtils;

import java.util.Arrays;
import java.util.List;

public class TraitsRecommendAdapter extends BaseQuickAdapter<TraitsRecommendInfo.DataBeanX.DataBean, BaseViewHolder> {

    public TraitsRecommendAdapter(List<TraitsRecommendInfo.DataBeanX.DataBean> data, boolean isEnableChecked) {
        super(R.layout.item_traits_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TraitsRecommendInfo.DataBeanX.DataBean item) {
        final boolean isMy = item.getUserId().equals(ReturnUtil.getUid(mContext));
        helper.setGone(R.id.iv_more, !isMy);
        helper.setGone(R.id.tv_delete, isMy);
        helper.addOnClickListener(R.id.tv_delete, R.id.iv_more, R.id.fl_img);

        ImageView iv_img = helper.getView(R.id.iv_img);
        helper.setText(R.id.tv_count, item.getLikes() + "");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv_img.getLayoutParams();
        // Column width is the screen width less three 14dp gaps, halved; the sum is integer math,
        // e.g. (1080 - 3*42) / 2 = 477 px at density 3.
        double width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(14) * 3) / 2;
        String[] array = item.getFileUrl().split(",");
        String[] sizeArray = AllUtils.getSizeArray(array[0]);
        LogUtils.e("toString>>" + Arrays.toString(sizeArray));
        double scale;//比例
        // Size defaults to 1 by 1 and is clamped to at least 1, so the division below never uses
        // zero.
        double contentW = 1, contentH = 1;
        if (sizeArray != null && sizeArray.length >= 2) {
            contentW = Double.parseDouble(sizeArray[0]);
            contentH = Double.parseDouble(sizeArray[1]);
        }
        contentW = contentW < 1 ? 1 : contentW;
        contentH = contentH < 1 ? 1 : contentH;
        params.width = (int) width;
        scale = BigDecimalUtils.roundFloor(width / contentW, 2);
        int MAX_HEIGHT = SizeUtils.dp2px(220);
        // Scaled height is capped at 220dp and never falls below the column width, e.g. with width
        // 477 at density 3: 1000x2000 scales to about 940 and is capped at 660, while 1000x500
        // scales to about 235 and becomes a 477 square.
        if (contentH * scale >= MAX_HEIGHT) {
            params.height = MAX_HEIGHT;
        } else if (contentH * scale < MAX_HEIGHT && contentH * scale >= width) {
            params.height = (int) (contentH * scale);
        } else {
            params.height = (int) width;
        }
        LogUtils.e("scale>>" + scale);
        LogUtils.e("width>>" + contentW);
        LogUtils.e("params.height>>" + params.height);
        LogUtils.e("params.width>>" + params.width);
        iv_img.setLayoutParams(params);
        if (!StringUtils.isEmpty(item.getImgUrl())) {
            helper.setGone(R.id.iv_play, true);
            if (sizeArray != null && sizeArray.length >= 3) {
                helper.setGone(R.id.tv_time, true);
                // The third size element is taken as seconds and multiplied by 1000 to give
                // milliseconds for formatting.
                helper.setText(R.id.tv_time, DateUtils.formatDurationTime(Integer.parseInt(sizeArray[2]) * 1000));
            } else {
                helper.setGone(R.id.tv_time, false);
            }

        } else {
            helper.setGone(R.id.tv_time, false);
            helper.setGone(R.id.iv_play, false);
        }
        helper.setGone(R.id.iv_ablum, array.length > 1);

        Glide.with(mContext).load(array[0])
                .override(params.width, params.height)
                .placeholder(R.mipmap.placeholder1)
                .error(R.mipmap.queshengye_white)
                .into(iv_img);
    }
}
