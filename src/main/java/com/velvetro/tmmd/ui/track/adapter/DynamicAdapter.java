/*
 * Binds feed posts to the item_dynamic layout: author details, text, distance and either an image
 * grid or an inline video player. A post whose imgUrl is empty has its comma-separated fileUrl
 * split into images laid out by setImg; any other post treats fileUrl as a video URL and gets a
 * freshly inflated player configured by onBind. Image taps go to the optional
 * CustomOnItemChildLisenter with the post's index and the image's index, while avatar and delete
 * taps use the base adapter's child-click listener. Mute state lives on the shared
 * GSYVideoManager, so every row's player is silent until one enters fullscreen.
 */
package com.velvetro.tmmd.ui.track.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.track.model.TrackTabDetail;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.GlideUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DynamicAdapter extends BaseQuickAdapter<TrackTabDetail, BaseViewHolder> {
    /**
     * Null until setCustomOnItemChildLisenter is called, and image taps are ignored while it is
     * null; it is read at tap time, so setting it after binding still takes effect.
     */
    CustomOnItemChildLisenter mCustomOnItemChildLisenter;

    public DynamicAdapter(List<TrackTabDetail> data) {
        super(R.layout.item_dynamic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrackTabDetail item) {
        // setGone and setVisible take "show" flags: setGone switches between VISIBLE and GONE,
        // setVisible between VISIBLE and INVISIBLE, so the delete button and video badge keep
        // their space when hidden. The address shows only when non-empty, the delete button only
        // when the post's userId equals the current uid (userId must be non-null), and the
        // distance text and its icon only when distance is not the literal "未知" value. Gender 1
        // picks the man icon; any other value picks the woman icon.
        helper.setText(R.id.time, item.getCreateTime())
                .setText(R.id.content, item.getContent())
                .setText(R.id.nickname, item.getNickName())
                .setText(R.id.tv_age, item.getAge() + "岁")
                .setText(R.id.address, item.getAddress())
                .setGone(R.id.address, !TextUtils.isEmpty(item.getAddress()))
                .setVisible(R.id.iv_delete, item.getUserId().equals(ReturnUtil.getUid(mContext)))
                .setVisible(R.id.img_video_icon, item.getVideoAuth() == 1)
                .setGone(R.id.juli, !"未知".equals(item.getDistance()))
                .setGone(R.id.imageView3, !"未知".equals(item.getDistance()))
                .setImageResource(R.id.img_sex, item.getGender() == 1 ? R.mipmap.man_img2 : R.mipmap.woman_img2)
                .setText(R.id.juli, item.getDistance());
        GlideLoader.loadSrcImage(mContext, item.getHeadImg(), helper.getView(R.id.header));
        ImageView imgVip = helper.getView(R.id.iv_vip);
        // The VIP badge is shown only for type 1, with its image chosen by AllUtils from vipType;
        // other types hide it with GONE so it takes no space.
        if (item.getType() == 1) {
            imgVip.setVisibility(View.VISIBLE);
            AllUtils.setVipImg(imgVip, item.getVipType());
        } else {
            imgVip.setVisibility(View.GONE);
        }
        LinearLayout imgLy = helper.getView(R.id.ly_img);
        LinearLayout video = helper.getView(R.id.ly_video);
        // An empty imgUrl selects the image grid and a non-empty one the video player; in both
        // cases the media itself comes from fileUrl.
        if (StringUtils.isEmpty(item.getImgUrl())) {
            imgLy.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);
            // indexOf returns the first entry equal to item, and that index is what image-tap
            // listeners receive. Java's split never returns an empty array for a non-null string,
            // so an empty fileUrl yields one empty URL and a one-image layout.
            int position = getData().indexOf(item);
            setImg(position, imgLy, item.getFileUrl().split(","));
        } else {
            imgLy.setVisibility(View.GONE);
            video.setVisibility(View.VISIBLE);
            // Rows are recycled, so the player left by an earlier bind is removed before a new one
            // is inflated and added.
            video.removeAllViews();
            LinearLayout.LayoutParams param;
            SampleCoverVideo gsyVideoPlayer;
            // Portrait videos get a fixed 230x310dp box, landscape ones fill the width at 200dp
            // tall; the params passed to addView replace whatever the inflated layout declared.
            if (AllUtils.isPortrait(item.getFileUrl())) {
                param = new LinearLayout.LayoutParams(
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_230),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_310)
                );
                gsyVideoPlayer = (SampleCoverVideo) LayoutInflater.from(mContext).inflate(R.layout.item_video_portrait, video, false);
            } else {
                param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp_200));
                gsyVideoPlayer = (SampleCoverVideo) LayoutInflater.from(mContext).inflate(R.layout.item_video_landscape, video, false);
            }
            video.addView(gsyVideoPlayer, param);
            // The row's layout position becomes the player's play position, paired with the
            // class-name play tag set in onBind.
            onBind(gsyVideoPlayer, helper.getLayoutPosition(), item.getFileUrl());
        }
        // Avatar and delete taps are delivered through the base adapter's item child click
        // listener, not through CustomOnItemChildLisenter.
        helper.addOnClickListener(R.id.header).addOnClickListener(R.id.iv_delete);
    }

    /**
     * 1.item在列表中可视时的处理
     */
    public void onBind(SampleCoverVideo gsyVideoPlayer, int position, String videoUrl) {
        // The cover is a CENTER_CROP ImageView filled by GlideUtils from the video URL itself and
        // handed to the builder as the thumbnail.
        ImageView coverView = new ImageView(mContext);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.setImage(videoUrl, coverView);
        // Each onBind builds a new option set and callback bound to this one player; the callback
        // captures gsyVideoPlayer to read its fullscreen state.
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(false)//设置触摸拖拽有关,可点击需设置为false
                .setThumbImageView(coverView)
                .setUrl(videoUrl)//视频地址
                .setVideoTitle("")
                .setCacheWithPlay(false)//设置播放缓存
                .setRotateViewAuto(false)//关闭全屏自动旋转
                .setPlayTag(getClass().getSimpleName())// 需要设置播放tag，防止错位
                .setShowFullAnimation(true)//打开动画
                .setNeedLockFull(true)
                .setPlayPosition(position)//设置滑动播放中
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Preparing in the list mutes the shared manager; a player already in
                        // fullscreen keeps its sound.
                        if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                            //静音,音量调为0,滑动播放中也是静音
                            GSYVideoManager.instance().setNeedMute(true);
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Leaving fullscreen restores mute for list playback.
                        GSYVideoManager.instance().setNeedMute(true);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // Entering fullscreen unmutes and writes objects[0] into the title of
                        // getCurrentPlayer(), the fullscreen player rather than the list one; the
                        // cast requires objects[0] to be a String.
                        GSYVideoManager.instance().setNeedMute(false);
                        gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                }).build(gsyVideoPlayer);
        // The list player hides its title and back button, and its fullscreen button is rerouted
        // to resolveFullBtn.
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(gsyVideoPlayer);
            }
        });
    }

    /**
     * 全屏,调用播放器的开始全屏
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(mContext, false, false);
    }

    /**
     * Fills linearLayout with one of nine grid layouts, picked by how many URLs imgArray holds,
     * and loads each URL into its cell; position is the post's index, reported back with the cell
     * index on a tap. Counts above nine use the nine-cell layout and only the first nine URLs
     * load: for 12 URLs, nine_image_view_9 is inflated, the loop runs i = 0..8, and URLs 9 to 11
     * are never shown.
     */
    private void setImg(final int position, LinearLayout linearLayout, String[] imgArray) {
        LogUtils.e("Arrays.toString(imgArray)>>" + Arrays.toString(imgArray));
        //给自定义布局赋值
        int imgCount = 0;
        // A null array counts as zero images and hides the grid.
        if (imgArray != null) {
            imgCount = imgArray.length;
        }
        // Clears the grid left by a previous bind of this recycled row before anything is added.
        linearLayout.removeAllViews();
        //代表显示几张图片
        if (imgCount < 1) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            List<AppCompatImageView> imageViewList = new ArrayList<>();
            View view = null;
            //加载不同布局
            if (imgCount == 1) {
                // Inflating with a null parent drops the XML root's layout params; the view gets
                // MATCH_PARENT params when added at the end.
                view = LayoutInflater.from(mContext).inflate(R.layout.nine_image_view_1, null);
                imageViewList.add(view.findViewById(R.id.image1));
            } else if (imgCount == 2) {
                view = LayoutInflater.from(mContext).inflate(R.layout.nine_image_view_2, null);
                AppCompatImageView i1 = view.findViewById(R.id.image1);
                AppCompatImageView i2 = view.findViewById(R.id.image2);
                imageViewList.add(i1);
                imageViewList.add(i2);
            } else if (imgCount == 3) {
                view = LayoutInflater.from(mContext).inflate(R.layout.nine_image_view_3, null);
                AppCompatImageView i1 = view.findViewById(R.id.image1);
                AppCompatImageView i2 = view.findViewById(R.id.image2);
                AppCompatImageView i3 = view.findViewById(R.id.image3);
                imageViewList.add(i1);
                imageViewList.add(i2);
                imageViewList.add(i3);
            } else if (imgCount == 4) {
                view = LayoutInflater.from(mContext).inflate(R.layout.nine_image_view_4, null);
                AppCompatImageView i1 = view.findViewById(R.id.image1);
                AppCompatImageView i2 = view.findViewById(R.id.image2);
                AppCompatImageView i3 = view.findViewById(R.id.image3);
                AppCompatImageView i4 = view.findViewById(R.id.image4);
                imageViewList.add(i1);
                imageViewList.add(i2);
                imageViewList.add(i3);
                imageViewList.add(i4);
            } else if (imgCount == 5) {
                view = LayoutInflater.from(mContext).inflate(R.layout.nine_image_view_5, null);
                AppCompatImageView i1 = view.findViewById(R.id.image1);
                AppCompatImageView i2 = view.findViewById(R.id.image2);
                AppCompatImageView i3 = view.findViewById(R.id.image3);
                AppCompatImageView i4 = view.findViewById(R.id.image4);
                AppCompatImageView i5 = view.findViewById(R.id.image5);
                imageViewList.add(i1);
                imageViewList.add(i2);
                imageViewList.add(i3);
                imageViewList.add(i4);
                imageViewList.add(i5);
            } else if (imgCount == 6) {

                view = LayoutInflater.from(mContext).inflate(R.layout.nine_image_view_6, null);
                AppCompatImageView i1 = view.findViewById(R.id.image1);
                AppCompatImageView i2 = view.findViewById(R.id.image2);
                AppCompatImageView i3 = view.findViewById(R.id.image3);
                AppCompatImageView i4 = view.findViewById(R.id.image4);
                AppCompatImageView i5 = view.findViewById(R.id.image5);
                AppCompatImageView i6 = view.findViewById(R.id.image6);
                imageViewList.add(i1);
                imageViewList.add(i2);
                imageViewList.add(i3);
                imageViewList.add(i4);
                imageViewList.add(i5);
                imageViewList.add(i6);
            } else if (imgCount == 7) {

                view = LayoutInflater.from(mContext).inflate(R.layout.nine_image_view_7, null);
                AppCompatImageView i1 = view.findViewById(R.id.image1);
                AppCompatImageView i2 = view.findViewById(R.id.image2);
                AppCompatImageView i3 = view.findViewById(R.id.image3);
                AppCompatImageView i4 = view.findViewById(R.id.image4);
                AppCompatImageView i5 = view.findViewById(R.id.image5);
                AppCompatImageView i6 = view.findViewById(R.id.image6);
                AppCompatImageView i7 = view.findViewById(R.id.image7);
                imageViewList.add(i1);
                imageViewList.add(i2);
                imageViewList.add(i3);
                imageViewList.add(i4);
                imageViewList.add(i5);
                imageViewList.add(i6);
                imageViewList.add(i7);
            } else if (imgCount == 8) {

                view = LayoutInflater.from(mContext).inflate(R.layout.nine_image_view_8, null);
                AppCompatImageView i1 = view.findViewById(R.id.image1);
                AppCompatImageView i2 = view.findViewById(R.id.image2);
                AppCompatImageView i3 = view.findViewById(R.id.image3);
                AppCompatImageView i4 = view.findViewById(R.id.image4);
                AppCompatImageView i5 = view.findViewById(R.id.image5);
                AppCompatImageView i6 = view.findViewById(R.id.image6);
                AppCompatImageView i7 = view.findViewById(R.id.image7);
                AppCompatImageView i8 = view.findViewById(R.id.image8);
                imageViewList.add(i1);
                imageViewList.add(i2);
                imageViewList.add(i3);
                imageViewList.add(i4);
                imageViewList.add(i5);
                imageViewList.add(i6);
                imageViewList.add(i7);
                imageViewList.add(i8);

            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.nine_image_view_9, null);
                AppCompatImageView i1 = view.findViewById(R.id.image1);
                AppCompatImageView i2 = view.findViewById(R.id.image2);
                AppCompatImageView i3 = view.findViewById(R.id.image3);
                AppCompatImageView i4 = view.findViewById(R.id.image4);
                AppCompatImageView i5 = view.findViewById(R.id.image5);
                AppCompatImageView i6 = view.findViewById(R.id.image6);
                AppCompatImageView i7 = view.findViewById(R.id.image7);
                AppCompatImageView i8 = view.findViewById(R.id.image8);
                AppCompatImageView i9 = view.findViewById(R.id.image9);
                imageViewList.add(i1);
                imageViewList.add(i2);
                imageViewList.add(i3);
                imageViewList.add(i4);
                imageViewList.add(i5);
                imageViewList.add(i6);
                imageViewList.add(i7);
                imageViewList.add(i8);
                imageViewList.add(i9);
            }
            //给imageview赋值
            for (int i = 0; i < imageViewList.size(); i++) {
                // finalI is captured so each cell's listener reports its own index rather than the
                // loop's final value.
                final int finalI = i;
                imageViewList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCustomOnItemChildLisenter != null) {
                            mCustomOnItemChildLisenter.onItemChildClick(position, finalI);
                        }
                    }
                });
                LogUtils.e("加载了图片" + Arrays.toString(imgArray));
                // URL i goes into cell i, so cell order in each layout follows URL order in
                // fileUrl.
                GlideUtils.setImage(imgArray[i], imageViewList.get(i));
            }
            linearLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Registers the image-tap callback; passing null stops delivery.
     */
    public void setCustomOnItemChildLisenter(CustomOnItemChildLisenter customOnItemChildLisenter) {
        this.mCustomOnItemChildLisenter = customOnItemChildLisenter;
    }

    /**
     * pos is the post's index in the adapter data as found by indexOf, and j is the zero-based
     * image index within that post.
     */
    public interface CustomOnItemChildLisenter {
        void onItemChildClick(int pos, int j);
    }
}
