/*
 * Builds a white vertical panel holding one ListView of the given strings. The adapter centres
 * each row and colours it by whether its position equals checked. A tap moves checked, redraws the
 * rows and reports the position and text to the listener, if one is set.
 */
package com.velvetro.tmmd.ui.invitation.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A drop-down menu page with one list of choices; the tapped choice (its position and text) goes
 * to the listener and stays marked.
 */
public class SingleMenuView extends LinearLayout {

    private OnSelectListener onSelectListener;
    /**
     * Position of the marked row. It starts at 0, so the first item shows as marked before any
     * tap, and the listener is not called for it.
     */
    private int checked = 0;

    public interface OnSelectListener {
        void getValue(int position, String text);
    }

    public SingleMenuView(Context context, String[] items) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(14);
                // Rows are recycled, so the colour is set on every bind, in both cases; otherwise
                // a reused view could keep the marked colour.
                view.setTextColor(position == checked ? Color.parseColor("#FF178D") : Color.parseColor("#333333"));
                return view;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // checked is updated before notifyDataSetChanged so that the redraw shows the new mark
            // and clears the old one.
            checked = position;
            ((ArrayAdapter<?>) parent.getAdapter()).notifyDataSetChanged();
            if (onSelectListener != null) {
                onSelectListener.getValue(position, items[position]);
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }
}
