/*
 * Feeds a ViewPager with membership cards built up front. addCardItem inflates one card per plan,
 * picks its background by the plan's vip type, fills in name and grade, stores the view and
 * notifies the pager. The pager then reuses those stored views: instantiateItem attaches the
 * stored view for a position and destroyItem only detaches it, so the cards live as long as the
 * adapter.
 */
package com.velvetro.tmmd.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.model.MembershipCenterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The membership plans as swipeable cards: each card is the plan level's picture with its name
 * and grade.
 */
public class CardPagerImgAdapter extends PagerAdapter {

    /**
     * One inflated view per plan, in the order added; a pager position is the index into this
     * list.
     */
    private final List<View> cards = new ArrayList<>();

    public void addCardItem(Context context, MembershipCenterInfo.DataBean.ListBean plan) {
        View card = LayoutInflater.from(context).inflate(R.layout.item_vip_card, null, false);
        ImageView bg = card.findViewById(R.id.iv_card_bg);
        // Types 1 to 4 each get their own background; any other value, such as 0 or 5, gets the
        // default one.
        switch (plan.getVipType()) {
            case 1:
                bg.setImageResource(R.mipmap.icon_vip_list_huangtong_bg);
                break;
            case 2:
                bg.setImageResource(R.mipmap.icon_vip_list_baiying_bg);
                break;
            case 3:
                bg.setImageResource(R.mipmap.icon_vip_list_huangjin_bg);
                break;
            case 4:
                bg.setImageResource(R.mipmap.icon_vip_list_zuanshi_bg);
                break;
            default:
                bg.setImageResource(R.mipmap.icon_vip_list_heijin_bg);
                break;
        }
        ((TextView) card.findViewById(R.id.tv_card_name)).setText(plan.getName());
        ((TextView) card.findViewById(R.id.tv_card_grade)).setText(plan.getVipGrade());
        cards.add(card);
        // Notifying after each add lets the pager pick up the new count at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The stored view itself is the key returned by instantiateItem, so identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View card = cards.get(position);
        // A stored view may still sit in a container from an earlier attach, and a view can have
        // only one parent, so it is detached first; otherwise addView throws
        // IllegalStateException.
        if (card.getParent() instanceof ViewGroup) {
            ((ViewGroup) card.getParent()).removeView(card);
        }
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
