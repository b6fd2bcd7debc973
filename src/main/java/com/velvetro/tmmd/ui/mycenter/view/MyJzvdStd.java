package com.velvetro.tmmd.ui.mycenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;

import org.greenrobot.eventbus.EventBus;

import cn.jzvd.JzvdStd;

/**
 * The app's video player view: JiaoZi's standard player. It names the cover thumbImageView, and
 * when a video has played to its end it posts the "complete" event, on which the
 * burn-after-reading pages burn the video and the player screens close.
 */
public class MyJzvdStd extends JzvdStd {

    /** The cover shown before playing. */
    public ImageView thumbImageView;

    public MyJzvdStd(Context context) {
        super(context);
        thumbImageView = posterImageView;
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = posterImageView;
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        EventBus.getDefault().post(new BeanImageDelete("complete", "complete"));
    }
}
