/*
 * Compound title bar that inflates a fixed layout into this FrameLayout and reads the custom title
 * attributes once, in the constructor. Those attributes set the title text, the save text, and
 * whether the back button, right image button, save text and divider line are shown. After
 * construction, each public setter only forwards to one child view, so callers can change text,
 * image, color, visibility and click listeners at any time.
 */
package com.velvetro.tmmd.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvetro.tmmd.R;

/**
 * 自定义标题的布局
 */

public class TitleView extends FrameLayout {

    private ImageView mBtnBack;
    private ImageView mBtnOk;
    private TextView mTVTitle;
    private TextView mTVSave;
    private View line;
    private Context context;

    /**
     * This constructor passes no attributes, so every view uses its default values.
     */
    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context is kept because setSaveColor needs it to resolve color resource IDs later.
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children sit directly inside this view; that is
        // why the findViewById calls below can find them.
        inflater.inflate(R.layout.ucar_title_view, this, true);
        // 找到视图中的控件
        mBtnBack = findViewById(R.id.btn_back);
        mBtnOk = findViewById(R.id.btn_ok);
        mTVTitle = findViewById(R.id.mTV);
        mTVSave = findViewById(R.id.tv_save);
        line = findViewById(R.id.line);

        // 根据自定义属性，为这几个控件赋予属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.title);
        // 获取属性值
        String title = a.getString(5);
        String saveTitle = a.getString(6);
        // Indices are positions in the styleable array. Each int goes straight to setVisibility,
        // so the attribute must hold 0 (VISIBLE), 4 (INVISIBLE) or 8 (GONE). By default the back
        // button and the line are shown, and the right button and save text are hidden.
        int backVisi = a.getInt(0, View.VISIBLE);
        int okVisi = a.getInt(3, View.GONE);
        int saveVisible = a.getInt(4, View.GONE);
        int lineVisible = a.getInt(2, View.VISIBLE);
        // 将属性赋予控件
        mBtnOk.setVisibility(okVisi);
        mBtnBack.setVisibility(backVisi);
        mTVSave.setVisibility(saveVisible);
        line.setVisibility(lineVisible);
        // If the attribute is missing, getString returns null and the TextView shows empty text.
        mTVTitle.setText(title);
        mTVSave.setText(saveTitle);

        // 回收
        a.recycle();
    }

    /**
     * 回退button的点击事件
     */
    public void setBackOnClickListener(OnClickListener listener) {
        mBtnBack.setOnClickListener(listener);
    }

    /**
     * 设置右侧button的点击事件
     */
    public void setRightOnClickListener(OnClickListener listener) {
        mBtnOk.setOnClickListener(listener);
    }

    /**
     * 设置右侧按钮的resource ID
     */
    public void setRightID(int resId) {
        mBtnOk.setImageResource(resId);
    }

    /**
     * 设置右侧图片的显示与隐藏
     */
    public void setRightVisibility(int visible) {
        mBtnOk.setVisibility(visible);
    }

    /**
     * 设置title的内容
     */
    public void setTVTitle(String title) {
        mTVTitle.setText(title);
    }

    /**
     * 设置title的内容
     */
    public void setTVTitle(int title) {
        // The int is a string resource ID, not a number to display.
        mTVTitle.setText(title);
    }

    /**
     * 设置TextView的内容
     */
    public void setSaveTitle(String saveTitle) {
        mTVSave.setText(saveTitle);
    }

    // 设置保存按钮的字体颜色
    public void setSaveColor(int color) {
        // The argument is a color resource ID, resolved through the stored context, not a packed
        // ARGB value.
        mTVSave.setTextColor(ContextCompat.getColor(context, color));
    }

    /**
     * Resource-ID overload: the int names a string resource.
     */
    public void setSaveTitle(int saveTitle) {
        mTVSave.setText(saveTitle);
    }

    /**
     * 设置TextView的点击事件
     */
    public void setSaveOnClickListener(OnClickListener listener) {
        mTVSave.setOnClickListener(listener);
    }

    /**
     * 显示/隐藏rightTextView
     */
    public void setSaveShow(int visible) {
        mTVSave.setVisibility(visible);
    }

    /**
     * 显示/隐藏分割线
     */
    public void setLineShow(int line_show) {
        // Expects a View visibility constant.
        line.setVisibility(line_show);
    }

}
