/*
 * An EditText subclass with only the two standard constructors, so it behaves like
 * AppCompatEditText and can be declared in layouts.
 */
package com.velvetro.tmmd.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text box of a new post.
 */
public class REditText extends AppCompatEditText {

    public REditText(Context context) {
        super(context);
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
