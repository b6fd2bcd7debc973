package com.velvetro.tmmd.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.eventbus.Event;
import com.velvetro.tmmd.widget.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base of the app's screens: the layout under an optional title bar, ButterKnife, the
 * status bar, EventBus, progress and toasts.
 * <p>
 * Order in onCreate: onCreateViewBefore, the layout, binding, onReceiveRequestIntent,
 * onCreateViewAfter.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();
    protected AppCompatActivity mActivity;
    protected Context mContext;

    private View contentView;
    private View toolbarView;
    private TextView navigationCenter;
    private ProgressDialog progressDialog;
    private Unbinder unbinder;

    protected abstract int getContentViewLayoutId();

    /** Whether the base title bar (back and a centred title) sits above the layout. */
    protected boolean toolbarIsEnable() {
        return true;
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    /** Whether the status bar is styled for this screen (dark icons); false leaves it alone. */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /** Whether the base title bar is kept clear of the status bar. */
    protected boolean isTitleBarEnable() {
        return true;
    }

    protected void onCreateViewBefore() {
    }

    protected void onReceiveRequestIntent(Intent intent) {
    }

    protected void onCreateViewAfter(Bundle savedInstanceState) {
    }

    /** The back button of the title bar (the base one or a TitleView in the layout). */
    protected void back(View view) {
        onBackPressed();
    }

    /** The right-hand "save" of a TitleView in the layout. */
    protected void save(View view) {
    }

    /** Events posted with EventBusUtil, for screens that register. */
    protected void receiveEvent(Event event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        receiveEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        onCreateViewBefore();
        contentView = LayoutInflater.from(this).inflate(getContentViewLayoutId(), null, false);
        if (toolbarIsEnable()) {
            android.widget.LinearLayout root = new android.widget.LinearLayout(this);
            root.setOrientation(android.widget.LinearLayout.VERTICAL);
            // Inflated against root so that the bar keeps its own height.
            View bar = LayoutInflater.from(this).inflate(R.layout.base_toolbar, root, false);
            toolbarView = bar;
            navigationCenter = bar.findViewById(R.id.base_toolbar_title);
            bar.findViewById(R.id.base_toolbar_back).setOnClickListener(this::back);
            root.addView(bar);
            root.addView(contentView, new android.widget.LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
        } else {
            setContentView(contentView);
        }
        hookTitleViews(contentView);
        unbinder = ButterKnife.bind(this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onReceiveRequestIntent(getIntent());
        onCreateViewAfter(savedInstanceState);
    }

    /** Back and save of each TitleView in the layout act on this screen. */
    private void hookTitleViews(View view) {
        if (view instanceof TitleView) {
            ((TitleView) view).setBackOnClickListener(this::back);
            ((TitleView) view).setSaveOnClickListener(this::save);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hookTitleViews(group.getChildAt(i));
            }
        }
    }

    protected void initImmersionBar() {
        ImmersionBar bar = ImmersionBar.with(this).statusBarDarkFont(true);
        if (toolbarView != null && isTitleBarEnable()) {
            bar.titleBar(toolbarView);
        }
        bar.init();
    }

    /** Lets the layout run under a transparent status bar. */
    protected void setImmerseLayout() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    public void setNavigationCenter(String title) {
        if (navigationCenter != null) {
            navigationCenter.setText(title);
        }
    }

    /** The screen's own layout, without the title bar. */
    public View getContentView() {
        return contentView;
    }

    public void showProgress() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    /** Dims the window behind a popup (1 = no dimming). */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /** Tells the user that a permission is missing and offers the app's system settings. */
    public void openPopupWindowSetting(View parent) {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_permission_setting, null, false);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.tv_setting_cancel).setOnClickListener(v -> popup.dismiss());
        view.findViewById(R.id.tv_setting_go).setOnClickListener(v -> {
            popup.dismiss();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        });
        popup.setOnDismissListener(() -> setBackgroundAlpha(1f));
        setBackgroundAlpha(0.5f);
        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    protected boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void openActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openActivity(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
