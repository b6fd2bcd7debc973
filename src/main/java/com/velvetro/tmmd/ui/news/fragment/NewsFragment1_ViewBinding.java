package com.velvetro.tmmd.ui.news.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvetro.tmmd.R;

public class NewsFragment1_ViewBinding implements Unbinder {
    private NewsFragment1 target;

    @UiThread
    public NewsFragment1_ViewBinding(NewsFragment1 target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'mViewPager'", ViewPager.class);
        target.toolbar_left_text_news = Utils.findRequiredViewAsType(source, R.id.toolbar_left_text_news, "field 'toolbar_left_text_news'", ImageView.class);
        target.toolbar_right_icon_news = Utils.findRequiredViewAsType(source, R.id.toolbar_right_icon_news, "field 'toolbar_right_icon_news'", ImageView.class);
        target.tv_news_label = Utils.findRequiredViewAsType(source, R.id.tv_news_label, "field 'tv_news_label'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFragment1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.toolbar_left_text_news = null;
        target.toolbar_right_icon_news = null;
        target.tv_news_label = null;
    }
}
