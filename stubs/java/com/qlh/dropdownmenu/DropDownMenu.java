// Stand-in for a DropDownMenu widget (not served): a row of tabs over the content; a tab opens its
// popup view over a dimmed content area, tapping it again or the dimmed area closes it. The tab
// row is the private LinearLayout tabMenuView; each tab is a LinearLayout whose child 0 is its
// TextView (callers reach it by reflection), with plain divider views between tabs.
package com.qlh.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * setDropDownMenu has to run before any tab works: it rebuilds the tabs, the popups and the stack
 * in containerView, where the content lies under the mask and the popup frame sits on top, and it
 * resets currentTab to -1, the closed state. Tapping tab i shows popup i and restyles every tab.
 * Tapping the same tab again, or the mask, closes it. setTabText changes nothing while no tab is
 * open.
 */
public class DropDownMenu extends LinearLayout {
    private static final int TEXT_SELECTED = 0xFFFF178D;
    private static final int TEXT_UNSELECTED = 0xFF333333;

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private final FrameLayout popupMenuViews;
    private final View maskView;
    private final List<View> popups = new ArrayList<>();
    private int currentTab = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View underline = new View(context);
        underline.setBackgroundColor(0xFFE5E5E5);
        addView(underline, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        maskView = new View(context);
        maskView.setBackgroundColor(0x88888888);
        maskView.setOnClickListener(v -> closeMenu());
        popupMenuViews = new FrameLayout(context);
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        popupMenuViews.removeAllViews();
        popups.clear();
        currentTab = -1;
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i, i < tabTexts.size() - 1);
        }
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        containerView.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.setVisibility(GONE);
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (View popup : popupViews) {
            if (popup.getParent() instanceof ViewGroup) {
                ((ViewGroup) popup.getParent()).removeView(popup);
            }
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popups.add(popup);
        }
    }

    private void addTab(String text, final int index, boolean divider) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(HORIZONTAL);
        tab.setGravity(Gravity.CENTER);
        TextView title = new TextView(getContext());
        title.setSingleLine();
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setTextColor(TEXT_UNSELECTED);
        title.setText(text);
        TextView arrow = new TextView(getContext());
        arrow.setText("▾");
        arrow.setTextColor(TEXT_UNSELECTED);
        arrow.setPadding(dp(4), 0, 0, 0);
        tab.addView(title);
        tab.addView(arrow);
        tab.setOnClickListener(v -> switchMenu(index));
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (divider) {
            View line = new View(getContext());
            line.setBackgroundColor(0xFFE5E5E5);
            LayoutParams lp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
            lp.topMargin = dp(12);
            lp.bottomMargin = dp(12);
            tabMenuView.addView(line, lp);
        }
    }

    private LinearLayout tabAt(int index) {
        int seen = -1;
        for (int i = 0; i < tabMenuView.getChildCount(); i++) {
            View child = tabMenuView.getChildAt(i);
            if (child instanceof LinearLayout && ++seen == index) {
                return (LinearLayout) child;
            }
        }
        return null;
    }

    private void switchMenu(int index) {
        if (currentTab == index) {
            closeMenu();
            return;
        }
        for (int i = 0; i < popups.size(); i++) {
            boolean open = i == index;
            popups.get(i).setVisibility(open ? VISIBLE : GONE);
            styleTab(i, open);
        }
        currentTab = index;
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }

    private void styleTab(int index, boolean open) {
        LinearLayout tab = tabAt(index);
        if (tab == null) {
            return;
        }
        int color = open ? TEXT_SELECTED : TEXT_UNSELECTED;
        ((TextView) tab.getChildAt(0)).setTextColor(color);
        TextView arrow = (TextView) tab.getChildAt(1);
        arrow.setTextColor(color);
        arrow.setText(open ? "▴" : "▾");
    }

    /** Sets the text of the open tab. */
    public void setTabText(String text) {
        LinearLayout tab = tabAt(currentTab);
        if (tab != null) {
            ((TextView) tab.getChildAt(0)).setText(text);
        }
    }

    public void closeMenu() {
        if (currentTab != -1) {
            styleTab(currentTab, false);
            popups.get(currentTab).setVisibility(GONE);
        }
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
        currentTab = -1;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
