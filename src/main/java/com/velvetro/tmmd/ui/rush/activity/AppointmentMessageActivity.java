/*
 * Message picker that returns one short text to its caller. Each of the four preset TextViews
 * copies its text into et_content and becomes the only highlighted preset; the user may also type
 * freely, and a counter shows the length. The field starts with the "content" extra if present.
 * save rejects blank text and otherwise returns the trimmed text under "content" with RESULT_OK.
 */
package com.velvetro.tmmd.ui.rush.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.StringUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;

import java.util.List;

public class AppointmentMessageActivity extends BaseActivity {

    @BindViews({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4})
    List<TextView> listTv;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.number)
    TextView number;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_appointment_message;
    }

    @Override
    protected void onCreateViewAfter(Bundle bundle) {
        super.onCreateViewAfter(bundle);
        // The loop variable is captured per iteration, so each listener passes its own preset to
        // setText.
        for (TextView textView : listTv) {
            textView.setOnClickListener(v -> {
                setText(textView);
            });
        }
        Bundle intent = this.getIntent().getExtras();
        // With no extras or an empty "content", the field stays blank.
        if (intent==null||StringUtils.isEmpty(intent.getString("content"))) {
           return;
        }
        String content = intent.getString("content");
        et_content.setText(content);
    }

    /**
     * Copies the tapped preset into the edit field, then highlights it and resets the other three
     * to the plain style.
     */
    private void setText(TextView textView) {
        et_content.setText(textView.getText());
        for (TextView item : listTv) {
            if (item == textView) {
                item.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                item.setBackground(ContextCompat.getDrawable(mContext, R.drawable.radius_main_bg));
            } else {
                item.setTextColor(ContextCompat.getColor(mContext, R.color.color_8d8d8d));
                item.setBackground(ContextCompat.getDrawable(mContext, R.drawable.radius_fff_bg));
            }
        }
    }

    @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        // Counts the untrimmed text, so 12 characters show "12/100".
        number.setText(s.length() + "/100");
    }

    @Override
    protected void save(View view) {
        super.save(view);
        // Whitespace-only input counts as empty and shows a toast instead of returning.
        if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
            showToast("请选择留言内容");
            return;
        }
        // Reuses the launching intent, so its other extras go back along with the result.
        Intent intent = getIntent();
        intent.putExtra("content", et_content.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }
}
