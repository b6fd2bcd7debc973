/*
 * Shows a full-width dialog at the bottom of the screen that lists the given strings as tappable
 * rows, plus a cancel control. Tapping row i passes index i to the BackListener and then closes
 * the dialog. The rows are built in onCreate, so the list must be filled before the dialog is
 * first shown, and changes made to it afterwards add no rows.
 */
package com.velvetro.tmmd.ui.rush;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.util.AllUtils;

import java.util.ArrayList;

public class BottomDialog extends Dialog {
    ArrayList<String> list;
    LinearLayout linearLayout;
    Activity context;
    BackListener listener;

    public BottomDialog(Activity context, ArrayList<String> list,BackListener listener) {
        super(context, R.style.my_dialog_theme1);
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom);
        linearLayout = findViewById(R.id.linearLayout);
        // One row is added per entry, in list order, so the index passed back matches the entry's
        // position in the list.
        for (int i = 0; i < list.size(); i++) {
            initView(i);
        }
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        // Overrides the theme's window size and placement so the dialog spans the full width,
        // wraps its content height and sits at the bottom.
        Window mWindow = getWindow();
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        mWindow.setAttributes(layoutParams);
    }

    private void initView(int i) {
        TextView textView = new TextView(context);
        textView.setText(list.get(i));
        textView.setTextSize(18);
        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.top_line_eee));
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_1a1a1a));
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AllUtils.dp2px(context, 52)));
        linearLayout.addView(textView);
        textView.setOnClickListener(v -> {
            // The listener is called before dismiss, with the index captured when this row was
            // built.
            listener.back(i);
            dismiss();
        });
    }

    public interface BackListener {
        void back(int pos);
    }
}
