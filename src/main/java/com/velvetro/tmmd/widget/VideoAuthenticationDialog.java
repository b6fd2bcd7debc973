/*
 * Confirmation dialog with three tap targets. The close icon and the cancel area only dismiss the
 * dialog. Submit dismisses it and then notifies BackListener.
 */
package com.velvetro.tmmd.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.velvetro.tmmd.R;

public class VideoAuthenticationDialog extends Dialog {
    Context context;
    BackListener backListener;

    public VideoAuthenticationDialog(Context context, BackListener backListener) {
        super(context, R.style.my_dialog_theme1);
        this.context=context;
        this.backListener = backListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_authentication);

        findViewById(R.id.close).setOnClickListener(v -> dismiss());
        findViewById(R.id.ll_cancel).setOnClickListener(v -> dismiss());
        ((TextView)findViewById(R.id.submit)).setOnClickListener(v -> {
            submit();
        });
    }

    private void submit() {
        dismiss();
        // A null listener is allowed: submit then just closes the dialog.
        if(backListener != null)
            backListener.back();
    }


    public interface BackListener {
        void back();
    }
}
