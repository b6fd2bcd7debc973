/*
 * Pages a fixed list of prebuilt Views through a ViewPager. instantiateItem adds the view at a
 * position to the container and returns that view as its key. isViewFromObject matches views to
 * keys by identity, and destroyItem removes the view again. The page count and tab titles come
 * from titleList, so viewList needs at least as many entries.
 */
package com.velvetro.tmmd.ui.homePage.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Viewpage适配器
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<View> viewList;
    private List<String> titleList;

    public ViewPagerAdapter(List<View> viewList, List<String> titleList) {
        this.viewList = viewList;
        this.titleList = titleList;
    }


    @Override
    public int getCount() {
        return titleList.size();      //必须返回标题总长度 否则无法正常显示标题
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key returned by instantiateItem is the view itself, so an identity check is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only removes the view from the container; it stays in viewList for reuse.
        container.removeView(viewList.get(position));
    }


    //设置ViewPager中Tab的名称
    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);     //返回每个页面的标题作为Tab的名称
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the existing view rather than building a new one, so each view must not already
        // have a parent.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }
}
