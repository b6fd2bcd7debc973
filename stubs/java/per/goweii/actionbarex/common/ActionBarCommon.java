// Stand-in for ActionBarEx's ActionBarCommon (not served): a title bar with a left icon (tapping it
// finishes the hosting activity), a centred title and a right icon. Layout attributes:
// abx_titleText, abx_titleTextColor, abx_leftIcon, abx_rightIcon.
package per.goweii.actionbarex.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ActionBarCommon extends FrameLayout {
    private final ImageView leftIconView;
    private final TextView titleTextView;
    private final ImageView rightIconView;

    public ActionBarCommon(Context context) {
        this(context, null);
    }

    public ActionBarCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = dp(48);
        setMinimumHeight(size);
        int pad = dp(12);

        leftIconView = new ImageView(context);
        leftIconView.setPadding(pad, pad, pad, pad);
        leftIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(leftIconView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));

        titleTextView = new TextView(context);
        titleTextView.setSingleLine();
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTextView.setTextColor(Color.BLACK);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        titleLp.leftMargin = size;
        titleLp.rightMargin = size;
        addView(titleTextView, titleLp);

        rightIconView = new ImageView(context);
        rightIconView.setPadding(pad, pad, pad, pad);
        rightIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(rightIconView, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));

        // This stub reads only these four attributes, looking each one up by name at run time.
        // ActionBarEx itself also reads others, such as the title's text size, and those are
        // ignored here.
        if (attrs != null) {
            CharSequence title = readText(context, attrs, "abx_titleText");
            if (title != null) {
                titleTextView.setText(title);
            }
            int color = readColor(context, attrs, "abx_titleTextColor");
            if (color != 0) {
                titleTextView.setTextColor(color);
            }
            int left = readResource(context, attrs, "abx_leftIcon");
            if (left != 0) {
                leftIconView.setImageResource(left);
            }
            int right = readResource(context, attrs, "abx_rightIcon");
            if (right != 0) {
                rightIconView.setImageResource(right);
            }
        }
        leftIconView.setOnClickListener(v -> {
            Activity activity = activity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getLeftIconView() {
        return leftIconView;
    }

    public void setOnRightIconClickListener(final OnActionBarChildClickListener listener) {
        rightIconView.setOnClickListener(listener == null ? null : listener::onClick);
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static TypedArray read(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return id == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{id});
    }

    private static CharSequence readText(Context context, AttributeSet attrs, String name) {
        TypedArray a = read(context, attrs, name);
        if (a == null) {
            return null;
        }
        CharSequence value = a.getText(0);
        a.recycle();
        return value;
    }

    private static int readColor(Context context, AttributeSet attrs, String name) {
        TypedArray a = read(context, attrs, name);
        if (a == null) {
            return 0;
        }
        int value = a.getColor(0, 0);
        a.recycle();
        return value;
    }

    private static int readResource(Context context, AttributeSet attrs, String name) {
        TypedArray a = read(context, attrs, name);
        if (a == null) {
            return 0;
        }
        int value = a.getResourceId(0, 0);
        a.recycle();
        return value;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
