/*
 * Shows a popup built from view_circleoffriends_popu with three tappable labels. tv1 and tv2 are
 * made visible and labelled for pictures and video, while tv5 keeps its layout state. Each tap
 * goes to the caller's OnClickListener with a fixed position number.
 */
package com.velvetro.tmmd.ui.goddess.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BasePopuwindow;

/**
 * ****************女神页面****************
 */
public class GoddessPopuwindow extends BasePopuwindow {
    /**
     * These fields have no initialisers, so values that initView assigns during the super call are
     * not reset afterwards; the constructor needs tv1 and tv2 to be set by then.
     */
    TextView tv1;
    TextView tv2;
    TextView tv5;

    OnClickListener listener;

    public GoddessPopuwindow(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
        // Shows tv1 and tv2 and sets their labels to 图片 (pictures) and 视频 (video); tv5 keeps the
        // visibility and text from the layout.
        tv1.setVisibility(View.VISIBLE);
        tv1.setText("图片");
        tv2.setVisibility(View.VISIBLE);
        tv2.setText("视频");
    }

    @Override
    protected void initView(View recLayout) {
        tv1 = (TextView) recLayout.findViewById(R.id.tv1);
        tv2 = (TextView) recLayout.findViewById(R.id.tv2);
        tv5 = (TextView) recLayout.findViewById(R.id.tv5);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, not when the handler is made; the null
                // check only skips taps while no listener is stored. Positions sent are 0 for tv1,
                // 1 for tv2 and 4 for tv5.
                if (listener != null) {
                    listener.onClick(v, 0);
                }
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, 1);
                }
            }
        });
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, 4);
                }
            }
        });

    }

    @Override
    protected int getRecLayoutId() {
        return R.layout.view_circleoffriends_popu;
    }


    public interface OnClickListener {
        /**
         * @param view 条目
         * @param pos  0 第一项 1 第二项 4 第五项
         */
        void onClick(View view, int pos);
    }
}
