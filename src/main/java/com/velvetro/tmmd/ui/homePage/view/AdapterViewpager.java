/*
 * Turns the plan list into ViewPager pages. Each page is built as a centered TextView in code,
 * with no layout file, added to the container when the pager asks for it and removed when the
 * pager drops it.
 */
package com.velvetro.tmmd.ui.homePage.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.velvetro.tmmd.ui.mycenter.model.MembershipCenterInfo;

import java.util.List;

/**
 * One page per membership plan: its name and price.
 */
public class AdapterViewpager extends PagerAdapter {
    private final Context context;
    private final List<MembershipCenterInfo.DataBean.ListBean> list;

    public AdapterViewpager(Context context, List<MembershipCenterInfo.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of a crash.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view itself is the key that instantiateItem returns, so an identity comparison
        // is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        MembershipCenterInfo.DataBean.ListBean bean = list.get(position);
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        // The name on the first line, then the coin number with the 元 suffix; a null name prints
        // as "null" through string concatenation.
        page.setText(bean.getName() + "\n" + bean.getCoinNum() + "元");
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
