// Stand-in for TUIKit's MessageLayout (customised: onDiTuClick): a RecyclerView of chat rows. Text
// and location messages are drawn by the kit, custom (type 128) ones through the app's
// IOnCustomMessageDrawListener; the style setters apply to every row.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageLayout extends RecyclerView {
    /** A time label is shown above a message sent more than this many seconds after the previous one. */
    private static final long TIME_GAP = 300;

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        /** A location ("DiTu") message was tapped. */
        void onDiTuClick(View view, int position, MessageInfo messageInfo);
    }

    private final List<MessageInfo> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private IOnCustomMessageDrawListener customDrawListener;
    private OnItemClickListener onItemClickListener = new DefaultItemClickListener();

    private int avatarRes;
    private int[] avatarSize;
    private int nameFontSize;
    private int nameFontColor = 0xFF999999;
    private int chatContextFontSize = 15;
    private int rightChatContentFontColor = 0xFFFFFFFF;
    private int leftChatContentFontColor = 0xFF333333;
    private Drawable chatTimeBubble;
    private int chatTimeFontSize = 12;
    private int chatTimeFontColor = 0xFF999999;
    // tips rows (recall notices) do not occur in the IM stand-in; the settings are only kept
    private Drawable tipsMessageBubble;
    private int tipsMessageFontSize;
    private int tipsMessageFontColor;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setStackFromEnd(true);
        setLayoutManager(lm);
        setAdapter(adapter);
    }

    /** Stand-in hook used by ChatLayout: shows these messages (oldest first) and scrolls to the newest. */
    public void setMessageList(List<MessageInfo> list) {
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            scrollToPosition(messages.size() - 1);
        }
    }

    public void setAvatar(int resId) {
        avatarRes = resId;
        adapter.notifyDataSetChanged();
    }

    /** Width and height in dp. */
    public void setAvatarSize(int[] size) {
        avatarSize = size;
        adapter.notifyDataSetChanged();
    }

    public void setNameFontSize(int size) {
        nameFontSize = size;
        adapter.notifyDataSetChanged();
    }

    public void setNameFontColor(int color) {
        nameFontColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setChatContextFontSize(int size) {
        chatContextFontSize = size;
        adapter.notifyDataSetChanged();
    }

    public void setRightChatContentFontColor(int color) {
        rightChatContentFontColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setLeftChatContentFontColor(int color) {
        leftChatContentFontColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setChatTimeBubble(Drawable drawable) {
        chatTimeBubble = drawable;
        adapter.notifyDataSetChanged();
    }

    public void setChatTimeFontSize(int size) {
        chatTimeFontSize = size;
        adapter.notifyDataSetChanged();
    }

    public void setChatTimeFontColor(int color) {
        chatTimeFontColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setTipsMessageBubble(Drawable drawable) {
        tipsMessageBubble = drawable;
    }

    public void setTipsMessageFontSize(int size) {
        tipsMessageFontSize = size;
    }

    public void setTipsMessageFontColor(int color) {
        tipsMessageFontColor = color;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        customDrawListener = listener;
        adapter.notifyDataSetChanged();
    }

    /** The current listener; by default a long press copies a text message, the rest does nothing. */
    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener != null ? listener : new DefaultItemClickListener();
    }

    private class DefaultItemClickListener implements OnItemClickListener {
        @Override
        public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
            if (messageInfo != null && messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(messageInfo.getExtra())));
                    ToastUtil.toastShortMessage("已复制");
                }
            }
        }

        @Override
        public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
        }

        @Override
        public void onDiTuClick(View view, int position, MessageInfo messageInfo) {
        }
    }

    private static Drawable copy(Drawable d) {
        if (d == null) {
            return null;
        }
        Drawable.ConstantState cs = d.getConstantState();
        return cs != null ? cs.newDrawable().mutate() : d;
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageContentHolder> {
        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public int getItemViewType(int position) {
            return messages.get(position).getMsgType();
        }

        @NonNull
        @Override
        public MessageContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (viewType == MessageInfo.MSG_TYPE_CUSTOM) {
                return new CustomHolder(row);
            }
            if (viewType == MessageInfo.MSG_TYPE_LOCATION) {
                return new LocationHolder(row);
            }
            // Every type other than custom and location, such as image, voice, video or file,
            // falls through to a text row showing the extra's text. TUIKit gives each of these
            // types its own holder, for example a thumbnail for images.
            return new TextHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull final MessageContentHolder holder, int position) {
            final MessageInfo msg = messages.get(position);
            boolean showTime = position == 0 || msg.getMsgTime() - messages.get(position - 1).getMsgTime() > TIME_GAP;
            holder.chatTimeText.setVisibility(showTime ? View.VISIBLE : View.GONE);
            holder.chatTimeText.setText(DateTimeUtil.getTimeFormatText(new Date(msg.getMsgTime() * 1000L)));
            holder.chatTimeText.setTextSize(chatTimeFontSize);
            holder.chatTimeText.setTextColor(chatTimeFontColor);
            holder.chatTimeText.setBackground(copy(chatTimeBubble));
            if (nameFontSize > 0) {
                holder.usernameText.setTextSize(nameFontSize);
            }
            holder.usernameText.setTextColor(nameFontColor);

            bindAvatar(holder.leftUserIcon, msg.getFromUser(), true);
            bindAvatar(holder.rightUserIcon, msg.getFromUser(), false);
            OnClickListener iconClick = v -> onItemClickListener.onUserIconClick(v, holder.getAdapterPosition(), msg);
            holder.leftUserIcon.setOnClickListener(iconClick);
            holder.rightUserIcon.setOnClickListener(iconClick);
            holder.msgContentFrame.setOnLongClickListener(v -> {
                onItemClickListener.onMessageLongClick(v, holder.getAdapterPosition(), msg);
                return true;
            });
            holder.layoutViews(msg, position);
        }

        private void bindAvatar(ImageView view, String uid, boolean peer) {
            if (avatarSize != null && avatarSize.length >= 2) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.width = dp(avatarSize[0]);
                lp.height = dp(avatarSize[1]);
                view.setLayoutParams(lp);
            }
            TIMUserProfile profile = uid == null ? null : TIMFriendshipManager.getInstance().queryUserProfile(uid);
            String face = profile != null ? profile.getFaceUrl() : null;
            ChatInfo chat = C2CChatManagerKit.getInstance().getCurrentChatInfo();
            if (peer && (face == null || face.isEmpty()) && chat != null && uid != null && uid.equals(chat.getId())) {
                face = chat.getHeadUrl();
            }
            if (face != null && !face.isEmpty()) {
                GlideEngine.loadImage(view, face);
                return;
            }
            view.setImageDrawable(null);
            if (avatarRes != 0) {
                try {
                    view.setImageResource(avatarRes);
                    return;
                } catch (Resources.NotFoundException ignored) {
                    // fall through to a plain placeholder
                }
            }
            view.setImageDrawable(new ColorDrawable(0xFFCCCCCC));
        }
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView newContentText(Context context) {
        TextView tv = new TextView(context);
        tv.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.65f));
        return tv;
    }

    private void styleContentText(TextView tv, MessageInfo msg) {
        tv.setTextSize(chatContextFontSize);
        tv.setTextColor(msg.isSelf() ? rightChatContentFontColor : leftChatContentFontColor);
    }

    private class TextHolder extends MessageContentHolder {
        TextView text;

        TextHolder(View itemView) {
            super(itemView);
        }

        @Override
        public int getVariableLayout() {
            return 0;
        }

        @Override
        public void initVariableViews() {
            text = newContentText(rootView.getContext());
            msgContentFrame.addView(text);
        }

        @Override
        public void layoutVariableViews(MessageInfo msg, int position) {
            styleContentText(text, msg);
            text.setText(msg.getExtra() == null ? "" : msg.getExtra().toString());
            if (msg.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL) {
                text.append("  (!)");
            }
        }
    }

    private class LocationHolder extends MessageContentHolder {
        TextView text;

        LocationHolder(View itemView) {
            super(itemView);
        }

        @Override
        public int getVariableLayout() {
            return 0;
        }

        @Override
        public void initVariableViews() {
            text = newContentText(rootView.getContext());
            msgContentFrame.addView(text);
        }

        @Override
        public void layoutVariableViews(final MessageInfo msg, int position) {
            styleContentText(text, msg);
            String address = msg.getTimMessage().getLocationElem() != null ? msg.getTimMessage().getLocationElem().getDesc() : null;
            text.setText("[位置] " + (address == null ? "" : address));
            msgContentFrame.setOnClickListener(v -> onItemClickListener.onDiTuClick(v, getAdapterPosition(), msg));
        }
    }

    private class CustomHolder extends MessageContentHolder {
        CustomHolder(View itemView) {
            super(itemView);
        }

        @Override
        public int getVariableLayout() {
            return 0;
        }

        @Override
        public void initVariableViews() {
        }

        @Override
        public void layoutVariableViews(MessageInfo msg, int position) {
            msgContentFrame.removeAllViews();
            if (customDrawListener != null) {
                customDrawListener.onDraw(view -> msgContentFrame.addView(view), msg);
            }
            if (msgContentFrame.getChildCount() == 0) {
                TextView tv = newContentText(rootView.getContext());
                styleContentText(tv, msg);
                tv.setText(msg.getExtra() == null ? "" : msg.getExtra().toString());
                msgContentFrame.addView(tv);
            }
        }
    }
}
