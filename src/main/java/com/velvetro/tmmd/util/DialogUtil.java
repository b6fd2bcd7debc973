/*
 * Builds, but does not show, a Dialog with the CustomDialog style, no title bar, the given layout
 * and a transparent window background.
 */
package com.velvetro.tmmd.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.velvetro.tmmd.R;

/**
 * A plain centred dialog around a layout.
 */
public class DialogUtil {

    public static Dialog getDialog(Context context, int layoutId, boolean cancelable) {
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.setCancelable(cancelable);
        // One flag drives both back-button and outside-touch cancelling, so a dialog that is not
        // cancelable ignores both.
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
