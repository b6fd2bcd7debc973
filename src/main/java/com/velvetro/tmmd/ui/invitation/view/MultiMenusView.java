/*
 * Builds two side-by-side ListViews in code, each half the width and 320 dp tall: groups on the
 * left, and on the right the row of items matching the chosen group. The right adapter and its
 * click handler both read one shared list, shown, which is cleared and refilled on each group tap.
 * The text handed to the listener is therefore the text of the tapped item on screen.
 */
package com.velvetro.tmmd.ui.invitation.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A drop-down menu page with two lists: groups on the left (provinces), the items of the chosen
 * group on the right (cities); the tapped item's text goes to the listener.
 */
public class MultiMenusView extends LinearLayout {

    private OnSelectListener onSelectListener;
    /**
     * Index of the highlighted group; it starts at 0 to match the first group's items, which are
     * loaded at construction.
     */
    private int group = 0;

    public interface OnSelectListener {
        void getValue(String text);
    }

    public MultiMenusView(Context context, String[] groups, String[][] items) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        // Converts 320 dp to pixels; at density 2.0, for example, each list is 640 px tall.
        int height = (int) (320 * getResources().getDisplayMetrics().density);

        List<String> shown = new ArrayList<>();
        // Guards against an empty items array, which leaves the right list empty.
        if (items.length > 0) {
            shown.addAll(Arrays.asList(items[0]));
        }
        ArrayAdapter<String> right = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, shown);
        ArrayAdapter<String> left = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, groups) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(14);
                // The chosen group is drawn in the accent color on white and the others on grey,
                // so notifyDataSetChanged after a tap moves the highlight.
                view.setTextColor(position == group ? Color.parseColor("#FF178D") : Color.parseColor("#333333"));
                view.setBackgroundColor(position == group ? Color.WHITE : Color.parseColor("#F5F5F5"));
                return view;
            }
        };

        ListView groupList = new ListView(context);
        groupList.setAdapter(left);
        groupList.setOnItemClickListener((parent, view, position, id) -> {
            group = position;
            left.notifyDataSetChanged();
            shown.clear();
            // If groups is longer than items, the extra groups get an empty right list instead of
            // an index error.
            if (position < items.length) {
                shown.addAll(Arrays.asList(items[position]));
            }
            right.notifyDataSetChanged();
        });
        ListView itemList = new ListView(context);
        itemList.setAdapter(right);
        itemList.setOnItemClickListener((parent, view, position, id) -> {
            if (onSelectListener != null) {
                onSelectListener.getValue(shown.get(position));
            }
        });
        addView(groupList, new LayoutParams(0, height, 1));
        addView(itemList, new LayoutParams(0, height, 1));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }
}
