/*
 * Builds an XPopup bottom sheet whose rows are made in code from a copied list of strings. Each
 * row is a 50dp centred text with a 1px divider under it. Tapping a row dismisses the sheet and
 * then passes that row's text to the callback, while the cancel view only dismisses.
 */
package com.velvetro.tmmd.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.velvetro.tmmd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom list of choices (XPopup); a tap hands the chosen text to the callback and closes.
 */
public class BottomListDialog extends BottomPopupView {

    /**
     * Holds its own copy of the strings, so later changes to the caller's list do not change the
     * rows; a null list leaves it empty and yields no rows.
     */
    private final List<String> items = new ArrayList<>();
    private final CallBack callBack;

    public BottomListDialog(@NonNull Context context, List<String> items, CallBack callBack) {
        super(context);
        if (items != null) {
            this.items.addAll(items);
        }
        this.callBack = callBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bottom_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout list = findViewById(R.id.ll_items);
        // Clears any children already in the container, so rows are never added on top of earlier
        // ones.
        list.removeAllViews();
        // 50 dp converted to pixels for the current screen, e.g. 150 px at a density of 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        for (final String item : items) {
            TextView row = new TextView(getContext());
            row.setText(item);
            row.setGravity(Gravity.CENTER);
            row.setTextColor(Color.parseColor("#333333"));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // dismiss runs before the callback, so whatever the callback starts runs with the
            // sheet already closing; a null callback just closes the sheet.
            row.setOnClickListener(v -> {
                dismiss();
                if (callBack != null) {
                    callBack.select(item);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            View line = new View(getContext());
            line.setBackgroundColor(Color.parseColor("#EEEEEE"));
            list.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public interface CallBack {
        void select(String item);
    }
}
