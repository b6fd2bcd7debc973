/*
 * A bottom-anchored payment dialog. It shows the price after a ¥ sign, or hides the price line
 * when none is given. On pay it reads the radio group, dismisses, and passes 1 or 2 to the
 * listener; close only dismisses.
 */
package com.velvetro.tmmd.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velvetro.tmmd.R;

/**
 * Chooses how to pay (WeChat or Alipay) for the price shown; "pay" hands the choice to the
 * listener: 1 WeChat, 2 Alipay.
 */
public class PayDialog extends Dialog {

    public static final int PAY_WECHAT = 1;
    public static final int PAY_ALIPAY = 2;

    /**
     * Shown through string concatenation, so a number or text both work, e.g. 9.9 becomes "¥9.9".
     */
    private final Object price;
    private final PayListener listener;

    public PayDialog(Context context, PayListener listener) {
        this(context, null, listener);
    }

    /** @param price the amount in yuan (text or number) */
    public PayDialog(Context context, Object price, PayListener listener) {
        super(context, R.style.my_dialog_theme1);
        this.price = price;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView priceView = findViewById(R.id.tv_price);
        // The two-argument constructor passes null here, which hides the price view.
        if (price == null) {
            priceView.setVisibility(View.GONE);
        } else {
            priceView.setText("¥" + price);
        }
        final RadioGroup group = findViewById(R.id.rg_pay);
        findViewById(R.id.tv_pay).setOnClickListener(v -> {
            // Anything but the WeChat button, including no selection (-1), counts as Alipay.
            int type = group.getCheckedRadioButtonId() == R.id.rb_wechat ? PAY_WECHAT : PAY_ALIPAY;
            // Dismissed before the listener runs, so the payment flow starts with the dialog
            // closing.
            dismiss();
            if (listener != null) {
                listener.pay(type);
            }
        });
        findViewById(R.id.close).setOnClickListener(v -> dismiss());
    }

    public interface PayListener {
        /** @param type 1 WeChat, 2 Alipay */
        void pay(int type);
    }
}
