/*
 * Shows a themed dialog with a background image, an icon, a title line, a text box and a submit
 * button, all filled in onCreate from the constructor's values. When content is given, it fills
 * the box, the box is disabled, and submit returns exactly that content. When content is null, the
 * user types instead; submit trims the text, refuses an empty result with a toast, and otherwise
 * returns it. The listener is called after dismiss, and close only dismisses.
 */
package com.velvetro.tmmd.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.R;

/**
 * DefaultInfoDialog with a text: a given text is shown as it is (e.g. a phone number to copy);
 * without one the user types it (e.g. a request). Submit hands the text to the listener.
 */
public class DefaultInfoInputDialog extends Dialog {

    private final String title;
    private final String submitText;
    private final String content;
    private final int icon;
    private final int bg;
    private final BackListener listener;

    public DefaultInfoInputDialog(Context context, String title, String submitText, String content, int icon, int bg,
                                  BackListener listener) {
        super(context, R.style.my_dialog_theme1);
        this.title = title;
        this.submitText = submitText;
        this.content = content;
        this.icon = icon;
        this.bg = bg;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_default_input);
        ((ImageView) findViewById(R.id.bg)).setImageResource(bg);
        ((ImageView) findViewById(R.id.icon_img)).setImageResource(icon);
        ((TextView) findViewById(R.id.content)).setText(title);
        final EditText input = findViewById(R.id.et_content);
        // Any non-null content switches to read-only mode; the check is on null, not on emptiness.
        if (content != null) {
            input.setText(content);
            input.setEnabled(false);
        }
        TextView submit = findViewById(R.id.submit);
        submit.setText(submitText);
        submit.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Only typed text is checked: input of just spaces trims to nothing, so the toast
            // shows and the dialog stays open.
            if (content == null && TextUtils.isEmpty(text)) {
                ToastUtils.showShort("请输入内容");
                return;
            }
            dismiss();
            if (listener != null) {
                // Returns the given content untrimmed, or else the trimmed input.
                listener.back(content != null ? content : text);
            }
        });
        findViewById(R.id.close).setOnClickListener(v -> dismiss());
    }

    public interface BackListener {
        void back(String text);
    }
}
