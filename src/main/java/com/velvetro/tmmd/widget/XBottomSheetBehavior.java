package com.velvetro.tmmd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * A BottomSheetBehavior whose scrolling list can be changed (its pages each hold a list; the
 * sheet follows the one shown): setWeakReference names it.
 */
public class XBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public XBottomSheetBehavior() {
    }

    public XBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The behaviour of the sheet view; one is put on it when its layout did not name this one. */
    @SuppressWarnings("unchecked")
    public static <V extends View> XBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (behavior instanceof XBottomSheetBehavior) {
            return (XBottomSheetBehavior<V>) behavior;
        }
        XBottomSheetBehavior<V> own = new XBottomSheetBehavior<>();
        ((CoordinatorLayout.LayoutParams) params).setBehavior(own);
        return own;
    }

    /** The list that scrolls inside the sheet now. */
    public void setWeakReference(View scrollingChild) {
        try {
            Field field = BottomSheetBehavior.class.getDeclaredField("nestedScrollingChildRef");
            field.setAccessible(true);
            field.set(this, new WeakReference<>(scrollingChild));
        } catch (ReflectiveOperationException e) {
            // BottomSheetBehavior finds its list itself at the next layout
        }
    }
}
