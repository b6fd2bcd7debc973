/*
 * Binds each trip entry to an item_information row, showing its target, destination and trip
 * length. It then chooses one of two panels based on whether the entry has any sign-ups. When
 * there are sign-ups, it rebuilds a strip of up to six round avatars that open the user's detail
 * page when tapped. It also counts how many sign-ups have status 0 and shows that count as the
 * number awaiting a reply. BaseQuickAdapter calls convert for every bound row and reuses holders,
 * so each branch resets every view it touches.
 */
package com.velvetro.tmmd.ui.news.view;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.velvetro.tmmd.ui.home.activity.UserDetailActivity;
import com.velvetro.tmmd.ui.rush.model.PlaymateDetail;
import com.velvetro.tmmd.util.AllUtils;

import java.util.List;

public class InformationAdapter extends BaseQuickAdapter<PlaymateDetail, BaseViewHolder> {
    public InformationAdapter(List<PlaymateDetail> data) {
        super(R.layout.item_information, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaymateDetail item) {


        helper.setText(R.id.duixaing, item.getTarget())
                .setText(R.id.duixaing, item.getTarget())
                .setText(R.id.end_address, item.getDestination())
                .setText(R.id.end_time, "旅行时长" + item.getDepartureLimit());
        // Both panels take their visibility from the same sign-up test that the branch below uses,
        // so INVISIBLE rather than GONE applies here before the branch sets them again.
        helper.setVisible(R.id.ll_not_bm, item.getInviteUser() == null || item.getInviteUser().size() <= 0)
                .setVisible(R.id.ll_bm, item.getInviteUser() != null && item.getInviteUser().size() > 0);
        if (item.getInviteUser() != null && item.getInviteUser().size() > 0) {
            // With BaseQuickAdapter, setGone with true makes linearLayout6 VISIBLE, so that
            // section appears only when sign-ups exist.
            helper.setVisible(R.id.ll_not_bm, false)
                    .setVisible(R.id.ll_bm, true)
                    .setText(R.id.tv_bm_number, item.getInviteUser().size() + "人报名")
                    .setGone(R.id.linearLayout6, true);
            LinearLayout header = helper.getView(R.id.ll_bm_header);
            // The holder may be recycled from another entry, so old avatars are cleared first;
            // otherwise avatars from earlier rows would pile up in the strip.
            header.removeAllViews();
            // j counts status-0 sign-ups across the whole list, not just the six shown. For
            // example, 8 sign-ups with 3 at status 0 give 6 avatars and "3条报名信息正在等待您的回复".
            int j = 0;
            for (int i = 0; i < item.getInviteUser().size(); i++) {
                if (i < 6) {
                    ImageView imageView = new ImageView(mContext);
                    // Each avatar is 32dp square with a 6dp right margin, converted to pixels for
                    // the current screen density.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AllUtils.dp2px(mContext, 32), AllUtils.dp2px(mContext, 32));
                    lp.rightMargin = AllUtils.dp2px(mContext, 6);
                    imageView.setLayoutParams(lp);
                    header.addView(imageView);
                    GlideLoader.loadSrcCircleImage(mContext, item.getInviteUser().get(i).getHeadImg(), imageView);
                    // The lambda needs an effectively final copy of the loop index to know which
                    // sign-up's user id to open.
                    int finalI = i;
                    imageView.setOnClickListener(v -> {
                        UserDetailActivity.startActivity(mContext, item.getInviteUser().get(finalI).getUserId());
                    });
                }


                int status = item.getInviteUser().get(i).getStatus();
                if (status == 0) {
                    j++;
                }
            }
            helper.setText(R.id.not_cl, j + "条报名信息正在等待您的回复");

        } else {
            // A null or empty sign-up list shows the empty panel and a fixed count of zero.
            helper.setVisible(R.id.ll_not_bm, true)
                    .setVisible(R.id.ll_bm, false)
                    .setText(R.id.not_cl, "0条报名信息正在等待您的回复")
                    .setGone(R.id.linearLayout6, false);
        }


    }
}
