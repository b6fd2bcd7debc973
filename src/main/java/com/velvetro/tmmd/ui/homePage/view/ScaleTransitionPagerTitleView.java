/*
 * Provides a tab title for MagicIndicator's common navigator that animates with the page scroll.
 * As its page scrolls in, onEnter blends the colour from normal to selected and grows the text
 * size from mMinScale to 22 sp in bold. onLeave reverses both and switches back to normal weight.
 * Both colours default to 0 until set, so they should be set before the first scroll. The
 * getContent methods report the bounds of the drawn text, so an indicator can fit the text rather
 * than the whole view.
 */
package com.velvetro.tmmd.ui.homePage.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class ScaleTransitionPagerTitleView extends AppCompatTextView implements IMeasurablePagerTitleView {
    protected int mSelectedColor;
    protected int mNormalColor;
    /**
     * Despite its name, this is a text size in sp used as the smallest size; the largest size is
     * fixed at 22.
     */
    private float mMinScale = 12.0f;
    Context context;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        // Bottom gravity keeps the text anchored to the bottom edge as its size changes, which
        // getContentTop relies on.
        setGravity(Gravity.BOTTOM);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, UIUtil.dip2px(context, 6.0));
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));

        // For example, with the default 12 and enterPercent 0.25, the size is 12 + 10 × 0.25 =
        // 14.5 sp.
        float scale = mMinScale + (22 - mMinScale) * enterPercent;
        setTextSize(scale);

        // The weight changes at once when entering starts and is not interpolated like the colour
        // and size.
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));

        // Shrinks from 22 sp to mMinScale. With the default 12 and leavePercent 0.5, the size is
        // 17.
        float scale = 22 + (mMinScale - 22) * leavePercent;
        setTextSize(scale);

        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }

    @Override
    public void onSelected(int index, int totalCount) {

    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    @Override
    public int getContentLeft() {//让文本内容居中
        // Measures the actual text width and centres it in the view. For example, with left 100,
        // width 80 and text 40 wide, this returns 140 − 20 = 120.
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);

        int contentWidth = bound.width();
        int left = (getLeft() + getWidth() / 2) - contentWidth / 2;
        return left;
    }

    @Override
    public int getContentTop() {//根据字体高度计算内容顶部
        // Places the top one font height above the bottom edge, which assumes the text sits at the
        // bottom as set in init.
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        return (int) ((getHeight() - fontHeight));
    }

    @Override
    public int getContentRight() {
        Rect bounds = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bounds);
        int contentWidth = bounds.width();
        // This mirrors getContentLeft; in the same example it returns 140 + 20 = 160.
        int right = (getLeft() + getWidth() / 2) + contentWidth / 2;
        return right;

    }

    @Override
    public int getContentBottom() {
        return getHeight();
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }
}
