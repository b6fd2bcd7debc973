/*
 * A dialog that only sets the loading layout as its content; the caller chooses the theme.
 */
package com.velvetro.tmmd.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.velvetro.tmmd.R;

/**
 * A small waiting dialog (a spinner and "加载中...").
 */
public class Loading_view extends Dialog {

    public Loading_view(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
    }
}
