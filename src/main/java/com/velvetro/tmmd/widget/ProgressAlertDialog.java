package com.velvetro.tmmd.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog of the upload screens (declared by them; shown by none).
 */
public class ProgressAlertDialog extends ProgressDialog {

    public ProgressAlertDialog(Context context) {
        super(context);
    }
}
