/*
 * A popup built on BasePopuwindow that shows options tv1 and tv2 and turns taps on tv1, tv2 and
 * tv5 into codes 0, 1 and 4 for an OnClickListener.
 */
package com.velvetro.tmmd.ui.goddess.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BasePopuwindow;

/**
 * 选择图片或视频的弹窗
 */ 

public class ChoicePopuwindow extends BasePopuwindow {
    TextView tv1, tv2, tv5;
    OnClickListener listener;

    public ChoicePopuwindow(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
        // tv1 and tv2 are used right after super, so initView must have assigned them by the time
        // super returns.
        tv1.setVisibility(View.VISIBLE);
        tv1.setText("选择图片");
        tv2.setVisibility(View.VISIBLE);
        tv2.setText("选择视频");
    }

 
    @Override
    protected void initView(View inflate) {
        tv1 = (TextView) inflate.findViewById(R.id.tv1);
        tv2 = (TextView) inflate.findViewById(R.id.tv2);
        tv5 = (TextView) inflate.findViewById(R.id.tv5);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is read when the tap happens, not when the handler is created. That
                // lets these handlers reach the listener the constructor assigns after they are
                // built, and a null listener is skipped.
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
         * tv5 reports 4, not 2. Callers that share codes with CircleOfFriendsPopuwindow switch on
         * 4 for cancel.
         */
        void onClick(View view, int posi); //0-选择图片，1-选择视频，4-取消
    }




}
