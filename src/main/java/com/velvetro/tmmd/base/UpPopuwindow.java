package com.velvetro.tmmd.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvetro.tmmd.R;

/**
 * A two-choice upload menu: by default 0 "阅后即焚" (burn after reading) and 1 "普通" (normal),
 * or the two labels given; 4 is cancel. A tap reports its position, then the menu closes.
 */
public class UpPopuwindow extends BasePopuwindow {

    private TextView tv1;
    private TextView tv2;
    private TextView tv5;

    public UpPopuwindow(Context context, OnClickListener listener) {
        this(context, "阅后即焚", "普通", listener);
    }

    public UpPopuwindow(Context context, String first, String second, final OnClickListener listener) {
        super(context);
        tv1.setText(first);
        tv1.setVisibility(View.VISIBLE);
        tv2.setText(second);
        tv2.setVisibility(View.VISIBLE);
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
        /** @param position 0 first choice, 1 second choice, 4 cancel */
        void onClick(View view, int position);
    }
}
