/*
 * A footer for SmartRefreshLayout made of a single centred grey TextView. State changes switch the
 * text to a loading message for Loading and LoadReleased, and to the pull-up hint for every other
 * state. setNoMoreData(true) locks in the no-more message until setNoMoreData(false) restores the
 * hint.
 */
package com.velvetro.tmmd.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The lists' paging footer (SmartRefreshLayout's default, set in App): one line of text that
 * tells whether a pull up loads more, is loading, or there is no more.
 */
public class ListFooter extends SimpleComponent implements RefreshFooter {
    private final TextView text;
    /**
     * While this is true, onStateChanged leaves the text alone.
     */
    private boolean noMore;

    public ListFooter(Context context) {
        super(context, null, 0);
        text = new TextView(context);
        text.setTextColor(0xFF999999);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        text.setText("上拉加载更多");
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (!noMore) {
            text.setText(newState == RefreshState.Loading || newState == RefreshState.LoadReleased ? "正在加载…" : "上拉加载更多");
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        noMore = noMoreData;
        text.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        // Returning true tells the layout that the footer handled the no-more state itself.
        return true;
    }

    /**
     * The footer's current text, which shows which of the three states it is in.
     */
    public CharSequence getText() {
        return text.getText();
    }
}
