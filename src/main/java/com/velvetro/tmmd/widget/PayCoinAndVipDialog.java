package com.velvetro.tmmd.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.velvetro.tmmd.R;

/**
 * A paid action's two ways: pay coins (button 0) or the way around the fee (button 1, e.g.
 * membership or verification). The listener gets the button; the dialog closes first.
 */
public class PayCoinAndVipDialog extends Dialog {

    private final String content;
    private final String left;
    private final String right;
    private final OnChooseListener listener;

    public PayCoinAndVipDialog(Context context, String content, String left, String right, OnChooseListener listener) {
        super(context, R.style.my_dialog_theme1);
        this.content = content;
        this.left = left;
        this.right = right;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_coin_vip);
        ((TextView) findViewById(R.id.content)).setText(content);
        TextView coin = findViewById(R.id.tv_left);
        TextView other = findViewById(R.id.tv_right);
        coin.setText(left);
        other.setText(right);
        coin.setOnClickListener(v -> choose(0));
        other.setOnClickListener(v -> choose(1));
        findViewById(R.id.close).setOnClickListener(v -> dismiss());
    }

    private void choose(int index) {
        dismiss();
        if (listener != null) {
            listener.onChoose(index);
        }
    }

    public interface OnChooseListener {
        /** @param index 0 pay coins, 1 the other way */
        void onChoose(int index);
    }
}
