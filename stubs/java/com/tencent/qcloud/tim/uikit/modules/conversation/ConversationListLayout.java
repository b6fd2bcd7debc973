// Stand-in for TUIKit's ConversationListLayout: a RecyclerView of conversation rows (avatar, title,
// last message, time, unread badge) fed by ConversationManagerKit.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows are built in code and there is no long-click listener, whereas TUIKit's list inflates item
 * layouts and offers OnItemLongClickListener.
 */
public class ConversationListLayout extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    private final List<ConversationInfo> data = new ArrayList<>();
    private final ListAdapter adapter = new ListAdapter();
    private OnItemClickListener onItemClickListener;
    private boolean bound;
    private int topTextSize = 16;
    private int bottomTextSize = 13;
    private int dateTextSize = 12;
    private boolean unreadDotDisabled;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    /** Starts showing the logged-in user's conversations (called by ConversationLayout.initDefault). */
    void bind() {
        bound = true;
        ConversationManagerKit.getInstance().attach(this);
        ConversationManagerKit.getInstance().onRefresh();
    }

    void setData(List<ConversationInfo> list) {
        data.clear();
        data.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bound) {
            ConversationManagerKit.getInstance().attach(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ConversationManagerKit.getInstance().detach(this);
    }

    /** Title size in sp. */
    public void setItemTopTextSize(int size) {
        topTextSize = size;
        adapter.notifyDataSetChanged();
    }

    /** Last-message size in sp. */
    public void setItemBottomTextSize(int size) {
        bottomTextSize = size;
        adapter.notifyDataSetChanged();
    }

    /** Time size in sp. */
    public void setItemDateTextSize(int size) {
        dateTextSize = size;
        adapter.notifyDataSetChanged();
    }

    public void disableItemUnreadDot(boolean disable) {
        unreadDotDisabled = disable;
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class RowHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView title;
        final TextView lastMessage;
        final TextView time;
        final TextView unread;

        RowHolder(LinearLayout row) {
            super(row);
            Context c = row.getContext();
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), dp(10), dp(12), dp(10));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            avatar = new ImageView(c);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(avatar, new LinearLayout.LayoutParams(dp(48), dp(48)));

            LinearLayout middle = new LinearLayout(c);
            middle.setOrientation(LinearLayout.VERTICAL);
            middle.setPadding(dp(10), 0, dp(10), 0);
            row.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            title = new TextView(c);
            title.setTextColor(0xFF333333);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            middle.addView(title);
            lastMessage = new TextView(c);
            lastMessage.setTextColor(0xFF999999);
            lastMessage.setSingleLine(true);
            lastMessage.setEllipsize(TextUtils.TruncateAt.END);
            middle.addView(lastMessage);

            LinearLayout right = new LinearLayout(c);
            right.setOrientation(LinearLayout.VERTICAL);
            right.setGravity(Gravity.END);
            row.addView(right);
            time = new TextView(c);
            time.setTextColor(0xFF999999);
            right.addView(time);
            unread = new TextView(c);
            unread.setTextColor(0xFFFFFFFF);
            unread.setTextSize(11);
            unread.setGravity(Gravity.CENTER);
            unread.setMinWidth(dp(18));
            unread.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(0xFFF44336);
            badge.setCornerRadius(dp(9));
            unread.setBackground(badge);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(18));
            lp.topMargin = dp(4);
            lp.gravity = Gravity.END;
            right.addView(unread, lp);
        }
    }

    private class ListAdapter extends RecyclerView.Adapter<RowHolder> {
        @Override
        public int getItemCount() {
            return data.size();
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowHolder(new LinearLayout(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull final RowHolder h, int position) {
            final ConversationInfo info = data.get(position);
            h.title.setTextSize(topTextSize);
            h.lastMessage.setTextSize(bottomTextSize);
            h.time.setTextSize(dateTextSize);
            h.title.setText(info.getTitle());
            MessageInfo last = info.getLastMessage();
            String summary = "";
            if (last != null) {
                if (last.getStatus() == MessageInfo.MSG_STATUS_REVOKE) {
                    summary = last.isSelf() ? "您撤回了一条消息" : "对方撤回了一条消息";
                } else if (last.getExtra() != null) {
                    summary = last.getExtra().toString();
                } else if (last.getMsgType() == MessageInfo.MSG_TYPE_LOCATION) {
                    summary = "[位置]";
                }
            }
            h.lastMessage.setText(summary);
            h.time.setText(last == null ? "" : DateTimeUtil.getTimeFormatText(new Date(info.getLastMessageTime() * 1000L)));
            boolean showUnread = !unreadDotDisabled && info.getUnRead() > 0;
            h.unread.setVisibility(showUnread ? View.VISIBLE : View.GONE);
            h.unread.setText(info.getUnRead() > 99 ? "99+" : String.valueOf(info.getUnRead()));
            String face = info.getIconUrlList() == null || info.getIconUrlList().isEmpty() ? "" : String.valueOf(info.getIconUrlList().get(0));
            if (face.isEmpty()) {
                h.avatar.setImageDrawable(new ColorDrawable(0xFFCCCCCC));
            } else {
                GlideEngine.loadImage(h.avatar, face);
            }
            h.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, h.getAdapterPosition(), info);
                }
            });
        }
    }
}
