// Stand-in for TUIKit's ICustomMessageViewGroup: where a custom message drawer puts its view.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    /** Puts the view in the message's content area (replacing what was there). */
    void addMessageContentView(View view);
}
