// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served): video decoding is a device
// matter, so this player shows its thumb image with a title, back and fullscreen buttons and a
// play mark, and never plays. Fullscreen opens a second player over the activity's content.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Nothing is decoded or played, unlike the library's player: setUp only stores the options, sets
 * the title and puts the thumb view in place. The fullscreen copy points back through source and
 * is registered with GSYVideoManager. That lets a back press there, or quitFullscreen on either
 * player, remove it.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private final FrameLayout thumbContainer;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private String url = "";
    private String title = "";
    private String playTag = "";
    private int playPosition = -22;
    private GSYSampleCallBack callBack;
    private boolean ifCurrentIsFullscreen;
    private StandardGSYVideoPlayer fullscreenPlayer;
    private StandardGSYVideoPlayer source;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The play mark has no listener, so tapping it starts nothing, whereas the library's start
        // button begins playback.
        TextView play = new TextView(context);
        play.setText("▶");
        play.setTextColor(Color.WHITE);
        play.setTextSize(36);
        addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        int size = dp(40);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        backButton.setOnClickListener(v -> {
            if (ifCurrentIsFullscreen) {
                quitFullscreen();
            }
        });
        addView(backButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine();
        LayoutParams titleLp = new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.TOP);
        titleLp.leftMargin = size;
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleTextView, titleLp);

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullscreenButton.setOnClickListener(v -> {
            if (ifCurrentIsFullscreen) {
                quitFullscreen();
            } else {
                startWindowFullscreen(getContext(), false, false);
            }
        });
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
    }

    /** Options from GSYVideoOptionBuilder.build. */
    public void setUp(String url, String title, View thumb, String playTag, int playPosition, GSYSampleCallBack callBack) {
        this.url = url == null ? "" : url;
        this.title = title == null ? "" : title;
        this.playTag = playTag;
        this.playPosition = playPosition;
        this.callBack = callBack;
        titleTextView.setText(this.title);
        thumbContainer.removeAllViews();
        if (thumb != null) {
            if (thumb.getParent() instanceof ViewGroup) {
                ((ViewGroup) thumb.getParent()).removeView(thumb);
            }
            thumbContainer.addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isIfCurrentIsFullscreen() {
        return ifCurrentIsFullscreen;
    }

    /** The fullscreen player while one is open, else this one. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return fullscreenPlayer != null ? fullscreenPlayer : this;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** Opens a fullscreen copy of this player over the activity's content and returns it. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored, so the bars stay as they are, whereas the library's
        // player hides them when asked. A second call while a copy is open returns that copy.
        Activity activity = activity(context);
        if (activity == null || fullscreenPlayer != null) {
            return fullscreenPlayer;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(activity);
        full.url = url;
        full.title = title;
        full.callBack = callBack;
        full.ifCurrentIsFullscreen = true;
        full.source = this;
        full.titleTextView.setText(title);
        full.setClickable(true);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreenPlayer = full;
        GSYVideoManager.instance().setFullscreenPlayer(full);
        if (callBack != null) {
            callBack.onEnterFullscreen(url, title, full);
        }
        return full;
    }

    /** Closes this fullscreen player (or this player's fullscreen copy). */
    public void quitFullscreen() {
        StandardGSYVideoPlayer full = ifCurrentIsFullscreen ? this : fullscreenPlayer;
        if (full == null) {
            return;
        }
        if (full.getParent() instanceof ViewGroup) {
            ((ViewGroup) full.getParent()).removeView(full);
        }
        if (full.source != null) {
            full.source.fullscreenPlayer = null;
        }
        GSYVideoManager.instance().setFullscreenPlayer(null);
        if (full.callBack != null) {
            full.callBack.onQuitFullscreen(full.url, full.title, full);
        }
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
