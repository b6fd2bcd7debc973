package com.velvetro.tmmd.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A bottom menu popup: the subclass names its layout and finds its views in initView, which
 * runs inside this constructor (so the subclass's fields are set when its constructor goes on).
 */
public abstract class BasePopuwindow extends PopupWindow {

    protected final Context context;

    public BasePopuwindow(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(getRecLayoutId(), null, false);
        initView(view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected abstract void initView(View view);

    protected abstract int getRecLayoutId();
}
