/*
 * Renders a call-record custom message with this holder's layout, without avatars or a bubble
 * background. The logged-in userId is compared with the callUserId from a CallModel nested as a
 * JSON string inside the message's custom JSON. A match shows the self row with the user's avatar;
 * otherwise the partner row shows with the current chat's head image. The status parsed from the
 * extra is written on the same side.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.liteav.login.ProfileManager;
import com.tencent.liteav.model.CallModel;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.other.MessageCustomBean;
import com.tencent.qcloud.tim.uikit.other.MessageVideoCallBean;

public class MessageVideoXianliaoHolder extends MessageContentHolder {
    private ImageView ivHead;
    /**
     * One of these rows is shown and the other hidden each time non-empty custom data is laid out.
     */
    LinearLayout lyTopHim;
    LinearLayout lyTopSelf;
    private TextView tvStatusSelf;
    private TextView tvStatusHim;

    ImageView ivHeadSelf;
    ImageView ivHeadHim;

    public MessageVideoXianliaoHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_msg_video_call_xianliao;
    }

    @Override
    public void initVariableViews() {
        tvStatusHim = rootView.findViewById(R.id.tv_status_him);
        tvStatusSelf = rootView.findViewById(R.id.tv_status_self);
        ivHead = rootView.findViewById(R.id.iv_head);
        lyTopHim = rootView.findViewById(R.id.ly_top_him);
        lyTopSelf = rootView.findViewById(R.id.ly_top_self);
        ivHeadSelf = rootView.findViewById(R.id.iv_head_self);
        ivHeadHim = rootView.findViewById(R.id.iv_head_him);
    }

    /**
     * Only delegates to the base implementation, so layout is the same as without this override.
     */
    @Override
    public void layoutViews(MessageInfo msg, int position) {
        super.layoutViews(msg, position);

    }




    /**
     * Example: custom data whose inner callUserId is "u1" while the logged-in user is "u1" gives
     * isSelf true, so lyTopSelf shows and the status fills tvStatusSelf. Any other id picks
     * lyTopHim and tvStatusHim.
     */
    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        //不显示头像
        leftUserIcon.setVisibility(View.GONE);
        rightUserIcon.setVisibility(View.GONE);
        msgContentFrame.setBackground(null);
        // Custom element bytes, decoded with the platform default charset.
        String data = new String(msg.getTimMessage().getCustomElem().getData());
        LogUtils.e("tag","===json==json=="+data);
        boolean  isSelf=false;
        if (!StringUtils.isEmpty(data)) {
            MessageCustomBean messageCustomBean = GsonUtils.fromJson(data, MessageCustomBean.class);
            String customdata = messageCustomBean.getData();
            // Second parse: the wrapper's data field holds the call model's own JSON.
            CallModel   callModel = GsonUtils.fromJson(messageCustomBean.getData(), CallModel.class);
            isSelf = ProfileManager.getInstance().getUserModel().userId.equals(callModel.callUserId);
            if (isSelf) {
                //自己的头像
                lyTopHim.setVisibility(View.GONE);
                lyTopSelf.setVisibility(View.VISIBLE);
                GlideEngine.loadImage(ivHeadSelf, ProfileManager.getInstance().getUserModel().userAvatar);

            } else {
                //对方头像
                if (C2CChatManagerKit.getInstance().getCurrentChatInfo() != null) {
                    GlideEngine.loadImage(ivHeadHim, C2CChatManagerKit.getInstance().getCurrentChatInfo().getHeadUrl());
                }
                lyTopHim.setVisibility(View.VISIBLE);
                lyTopSelf.setVisibility(View.GONE);
            }
        }

        // Empty data leaves isSelf false, so the status then shows on the partner side.
        if (msg.getExtra() != null){
        MessageVideoCallBean messageVideoCallBean = GsonUtils.fromJson(msg.getExtra().toString(), MessageVideoCallBean.class);
            if (isSelf) {
                tvStatusSelf.setText(messageVideoCallBean.getStatus());
            } else {
                tvStatusHim.setText(messageVideoCallBean.getStatus());
            }
        }
    }


}
