// Stand-in for TUIKit's MessageContentHolder: one chat row built in code (time label, avatars left and
// right, a bubble frame). A subclass names the layout inflated into the bubble (0 = none), finds its
// views in initVariableViews() and fills them in layoutVariableViews().
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public TextView chatTimeText;
    public LinearLayout msgContentLinear;
    public TextView usernameText;
    public ImageView leftUserIcon;
    public ImageView rightUserIcon;
    public FrameLayout msgContentFrame;

    /** itemView must be an empty ViewGroup; the row is built into it. */
    public MessageContentHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        Context context = itemView.getContext();
        ViewGroup root = (ViewGroup) itemView;
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setOrientation(LinearLayout.VERTICAL);
        }
        int pad = dp(context, 8);

        chatTimeText = new TextView(context);
        chatTimeText.setGravity(Gravity.CENTER);
        chatTimeText.setVisibility(View.GONE);
        LinearLayout.LayoutParams timeLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeLp.gravity = Gravity.CENTER_HORIZONTAL;
        timeLp.topMargin = pad;
        root.addView(chatTimeText, timeLp);

        msgContentLinear = new LinearLayout(context);
        msgContentLinear.setOrientation(LinearLayout.HORIZONTAL);
        msgContentLinear.setPadding(pad, pad, pad, pad);
        root.addView(msgContentLinear, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int icon = dp(context, 40);
        leftUserIcon = new ImageView(context);
        leftUserIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        msgContentLinear.addView(leftUserIcon, new LinearLayout.LayoutParams(icon, icon));

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams columnLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        columnLp.leftMargin = pad;
        columnLp.rightMargin = pad;
        msgContentLinear.addView(column, columnLp);
        usernameText = new TextView(context);
        usernameText.setVisibility(View.GONE);
        column.addView(usernameText);
        msgContentFrame = new FrameLayout(context);
        column.addView(msgContentFrame, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rightUserIcon = new ImageView(context);
        rightUserIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        msgContentLinear.addView(rightUserIcon, new LinearLayout.LayoutParams(icon, icon));

        int layout = getVariableLayout();
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, msgContentFrame, true);
        }
        initVariableViews();
    }

    /** Layout inflated into msgContentFrame, or 0 to build the content in code. */
    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    public abstract void layoutVariableViews(MessageInfo msg, int position);

    /** Own messages on the right with a blue bubble, the peer's on the left with a white one. */
    public void layoutViews(MessageInfo msg, int position) {
        // No sending spinner or failure icon is drawn here, unlike TUIKit's holder; only the text
        // rows mark a failed send, by appending "(!)".
        boolean self = msg.isSelf();
        msgContentLinear.setGravity(self ? Gravity.END : Gravity.START);
        leftUserIcon.setVisibility(self ? View.GONE : View.VISIBLE);
        rightUserIcon.setVisibility(self ? View.VISIBLE : View.GONE);
        usernameText.setVisibility(msg.isGroup() && !self ? View.VISIBLE : View.GONE);
        usernameText.setText(msg.getFromUser());
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(dp(rootView.getContext(), 8));
        bubble.setColor(self ? 0xFF4A8CF7 : 0xFFFFFFFF);
        msgContentFrame.setBackground(bubble);
        int p = dp(rootView.getContext(), 10);
        msgContentFrame.setPadding(p, p, p, p);
        layoutVariableViews(msg, position);
    }

    protected static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
