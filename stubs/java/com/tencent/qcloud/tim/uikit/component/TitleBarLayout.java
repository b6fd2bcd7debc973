// Stand-in for TUIKit's TitleBarLayout: a 48dp bar with a centred title and an optional back arrow.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Builds only a centred title and a back arrow, hidden until a listener is set; TUIKit's own bar
 * also has right-side text and icon, which this stub lacks.
 */
public class TitleBarLayout extends FrameLayout {
    private final TextView title;
    private final TextView back;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(h);
        setBackgroundColor(Color.WHITE);
        title = new TextView(context);
        title.setTextSize(17);
        title.setTextColor(0xFF333333);
        title.setSingleLine(true);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        back = new TextView(context);
        back.setText("‹");
        back.setTextSize(28);
        back.setTextColor(0xFF333333);
        back.setGravity(Gravity.CENTER);
        back.setVisibility(View.GONE);
        addView(back, new LayoutParams(h, h, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Shows the back arrow with this action (hidden when null). */
    public void setOnLeftClickListener(OnClickListener listener) {
        back.setOnClickListener(listener);
        back.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }
}
