/*
 * A dialog that shows the pay-explanation layout in the shared dialog theme; its submit view only
 * dismisses it.
 */
package com.velvetro.tmmd.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.velvetro.tmmd.R;

/**
 * What the threshold fee and membership pay for; "知道了" closes it.
 */
public class PayExplainDalog extends Dialog {

    public PayExplainDalog(Context context) {
        super(context, R.style.my_dialog_theme1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_explain);
        findViewById(R.id.submit).setOnClickListener(v -> dismiss());
    }
}
