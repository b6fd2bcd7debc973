package com.velvetro.tmmd.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvetro.tmmd.R;

/**
 * The report menu of a user's page: 0 "举报" (report) and 4 cancel; a tap reports its position,
 * then the menu closes (the caller's page number changes nothing).
 */
public class MyPopuwindow extends BasePopuwindow {

    private TextView tv1;
    private TextView tv2;
    private TextView tv5;

    public MyPopuwindow(Context context, int page, final OnClickListener listener) {
        super(context);
        tv1.setText("举报");
        tv1.setVisibility(View.VISIBLE);
        tv2.setVisibility(View.GONE);
        tv1.setOnClickListener(v -> click(listener, v, 0));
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
        void onClick(View view, int position);
    }
}
