/*
 * Single-button dialog: tapping the button dismisses it and then calls BackListener.back, so the
 * callback runs after the dismiss request.
 */
package com.velvetro.tmmd.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.velvetro.tmmd.R;

public class UpVipDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private BackListener listener;

    public UpVipDialog(Context context, BackListener listener) {
        super(context, R.style.my_dialog_theme1);
        this.context = context;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_up_vip);

        findViewById(R.id.btn_update_version).setOnClickListener(this);

    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_update_version) {
            dismiss();
            // Called without a null check, so the listener passed to the constructor must not be
            // null.
            listener.back();
        }
    }

    public interface BackListener {
        void back();
    }
}
