package com.velvetro.tmmd.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvetro.tmmd.R;

/**
 * The more-menu of a post or a user: "shanchu" (one's own item) offers delete, anything else
 * (e.g. "jubao") offers report. A tap reports 0 report, 1 delete or 4 cancel, then closes.
 */
public class CircleOfFriendsPopuwindow extends BasePopuwindow {

    private TextView tv1;
    private TextView tv2;
    private TextView tv5;

    public CircleOfFriendsPopuwindow(Context context, String type, final OnClickListener listener) {
        super(context);
        boolean own = "shanchu".equals(type);
        tv1.setText("举报");
        tv1.setVisibility(own ? View.GONE : View.VISIBLE);
        tv2.setText("删除");
        tv2.setVisibility(own ? View.VISIBLE : View.GONE);
        tv1.setOnClickListener(v -> click(listener, v, 0));
        tv2.setOnClickListener(v -> click(listener, v, 1));
        tv5.setOnClickListener(v -> click(listener, v, 4));
    }

    private void click(OnClickListener listener, View v, int position) {
        if (listener != null) {
            listener.onClick(v, position);
        }
        dismiss();
    }

    @Override
    protected void initView(View view) {
        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        tv5 = view.findViewById(R.id.tv5);
    }

    @Override
    protected int getRecLayoutId() {
        return R.layout.view_circleoffriends_popu;
    }

    public interface OnClickListener {
        /** @param position 0 report, 1 delete, 4 cancel */
        void onClick(View view, int position);
    }
}
