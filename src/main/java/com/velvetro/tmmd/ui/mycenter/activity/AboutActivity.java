/*
 * Shows the installed version name and sends three rows to an update check, the user agreement
 * page and the privacy page.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.api.URLConfig;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.util.UpDateUtils;

/**
 * 关于我们: the app's version, checking for a newer one, and the agreement and privacy pages.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationCenter("关于我们");
        String version = "";
        // The app looks up its own package here. If that lookup fails, the label shows "V" with
        // nothing after it.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本 V" + version);
        // postUpdatable(true) runs on every tap, with no guard against repeated taps.
        findViewById(R.id.rl_update).setOnClickListener(v -> UpDateUtils.getInstance(mActivity).postUpdatable(true));
        findViewById(R.id.rl_agreement).setOnClickListener(v -> openWeb(5, URLConfig.user_agreement));
        findViewById(R.id.rl_privacy).setOnClickListener(v -> openWeb(6, URLConfig.user_privacy));
    }

    /**
     * Passes the page kind and its address to WebTravelActivity in a Bundle under the keys type
     * and MsgUrl. The two callers use 5 for the agreement and 6 for the privacy page.
     */
    private void openWeb(int type, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("MsgUrl", url);
        WebTravelActivity.openActivity(mActivity, WebTravelActivity.class, bundle);
    }
}
