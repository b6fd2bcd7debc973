// Stand-in for TUIKit's InputLayout: a text field with a send button, and a "+" button that opens a
// row of the actions added with addAction. Voice, emoji, camera, photo, video, file and call inputs
// need devices or services the stand-in lacks; their switches are only kept.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class InputLayout extends LinearLayout {
    /** Where a typed message goes (set by ChatLayout). */
    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    private final EditText input;
    private final TextView sendButton;
    private final TextView moreButton;
    private final LinearLayout moreRow;
    private MessageHandler messageHandler;

    private boolean audioInputDisabled;
    private boolean emojiInputDisabled;
    private boolean captureDisabled;
    private boolean sendFileDisabled;
    private boolean sendPhotoDisabled;
    private boolean videoRecordDisabled;
    private boolean audioCallEnabled;
    private boolean videoCallEnabled;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF6F6F6);
        int pad = dp(6);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        input = new EditText(context);
        input.setMaxLines(4);
        bar.addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        moreButton = new TextView(context);
        moreButton.setText("+");
        moreButton.setTextSize(24);
        moreButton.setGravity(Gravity.CENTER);
        moreButton.setPadding(pad * 2, 0, pad * 2, 0);
        bar.addView(moreButton);

        sendButton = new TextView(context);
        sendButton.setText("发送");
        sendButton.setTextColor(0xFFFFFFFF);
        sendButton.setBackgroundColor(0xFF4A8CF7);
        sendButton.setPadding(pad * 2, pad, pad * 2, pad);
        bar.addView(sendButton);

        HorizontalScrollView scroll = new HorizontalScrollView(context);
        moreRow = new LinearLayout(context);
        moreRow.setOrientation(HORIZONTAL);
        moreRow.setPadding(pad, pad, pad, pad);
        scroll.addView(moreRow);
        scroll.setVisibility(GONE);
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        moreButton.setOnClickListener(v -> scroll.setVisibility(scroll.getVisibility() == VISIBLE ? GONE : VISIBLE));
        sendButton.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty() || messageHandler == null) {
                return;
            }
            messageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
            input.setText("");
        });
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    public void disableAudioInput(boolean disable) {
        // Only records the flag. There is no voice button here, whereas TUIKit's InputLayout hides
        // or shows its voice-input button.
        audioInputDisabled = disable;
    }

    public void disableEmojiInput(boolean disable) {
        // Only records the flag. There is no emoji button here, whereas TUIKit's InputLayout hides
        // or shows its emoji button.
        emojiInputDisabled = disable;
    }

    /** Hides or shows the "+" button of the action row. */
    public void disableMoreInput(boolean disable) {
        moreButton.setVisibility(disable ? GONE : VISIBLE);
    }

    public void disableCaptureAction(boolean disable) {
        // TUIKit uses this flag and the three below to leave the matching built-in entries out of
        // its more panel. This stub adds no built-in entries, so the flags change nothing on
        // screen.
        captureDisabled = disable;
    }

    public void disableSendFileAction(boolean disable) {
        sendFileDisabled = disable;
    }

    public void disableSendPhotoAction(boolean disable) {
        sendPhotoDisabled = disable;
    }

    public void disableVideoRecordAction(boolean disable) {
        videoRecordDisabled = disable;
    }

    public void enableAudioCall() {
        // Only sets the flag, and no call button joins the "+" row; TUIKit adds an audio or video
        // call entry to its more panel.
        audioCallEnabled = true;
    }

    public void enableVideoCall() {
        videoCallEnabled = true;
    }

    /** Adds a button (icon above title) to the "+" row. */
    public void addAction(final InputMoreActionUnit unit) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(10), dp(4), dp(10), dp(4));
        Resources res = getResources();
        try {
            if (unit.getTitleId() != 0) {
                button.setText(unit.getTitleId());
            }
        } catch (Resources.NotFoundException ignored) {
            // untitled button
        }
        try {
            if (unit.getIconResId() != 0) {
                Drawable icon = res.getDrawable(unit.getIconResId(), getContext().getTheme());
                icon.setBounds(0, 0, dp(48), dp(48));
                button.setCompoundDrawables(null, icon, null, null);
            }
        } catch (Resources.NotFoundException ignored) {
            // no icon
        }
        button.setOnClickListener(v -> {
            if (unit.getOnClickListener() != null) {
                unit.getOnClickListener().onClick(v);
            }
        });
        moreRow.addView(button);
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
