/*
 * Renders notice entries through BaseQuickAdapter with the item_system layout. The message type
 * picks the title and icon, the readNum badge depends on the count, and the divider depends on the
 * item's place in the list.
 */
package com.velvetro.tmmd.ui.news.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.news.model.SystemInfo;

import java.util.List;

/**
 * description：系统额通知列表页面适配器
 */
public class SystemAdapter extends BaseQuickAdapter<SystemInfo.DataBean, BaseViewHolder> {

    public SystemAdapter(List<SystemInfo.DataBean> data) {
        super(R.layout.item_system, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemInfo.DataBean item) {
        // Types 1, 2 and 3 each map to their own title and icon, and any other value, for example
        // 0 or 5, gets the fourth pair. A count of 150 shows as 99+, and a count of 0 or less
        // hides the badge.
        helper.setText(R.id.tv_title, item.getMessageType() == 1 ? "系统通知" :
                item.getMessageType() == 2 ? "互动提醒" :
                        item.getMessageType() == 3 ? "旅行邀约" : "动态评论")
                .setImageResource(R.id.img_system_head, item.getMessageType() == 1 ? R.mipmap.icon_system_xt :
                        item.getMessageType() == 2 ? R.mipmap.icon_system_hd :
                                item.getMessageType() == 3 ? R.mipmap.icon_system_lx : R.mipmap.icon_system_dt)
                .setText(R.id.tv_number, item.getReadNum() > 99 ? "99+" : "" + item.getReadNum())
                .setVisible(R.id.tv_number, item.getReadNum() > 0);
        if (mData != null) {
            // The items are compared by reference, so only the element that is last in mData hides
            // its divider.
            if (item == mData.get(mData.size() - 1)) {
                helper.setVisible(R.id.line, false);
            } else {
                helper.setVisible(R.id.line, true);
            }
        }
    }
}
