/*
 * Shows a web page in a full-screen WebView, with its URL taken from the "MsgUrl" extra and its
 * title chosen by the numeric "type" extra. onReceiveRequestIntent reads the extras, sets the
 * title, then calls init, which configures the WebView and loads the URL. onCreateViewAfter sets
 * up the immersive status bar, and onDestroy empties, detaches and destroys the WebView.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;

public class WebTravelActivity extends BaseActivity {
    private WebView mWebView;
    private WebSettings webSettings;
    private String infoUrl, newsId, isRecommend, imageInfo, Title, MsgUrl;
    private ImageButton ib_communityDetail_back, idMenu, mButtonConsult2;
    /**
     * Values 1 to 7 each select a title. Any other value, including the 0 that getInt returns when
     * the extra is absent, leaves the title as it is.
     */
    private int type;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_web_travel;
    }

    @Override
    protected void onReceiveRequestIntent(Intent extra) {
        super.onReceiveRequestIntent(extra);

        Bundle extras = extra.getExtras();
        type = extras.getInt("type");
        MsgUrl = extras.getString("MsgUrl");
        if (type == 1) {
            setNavigationCenter("帮助反馈");
        } else if (type == 2) {
            setNavigationCenter("往期回顾");
        } else if (type == 3) {
            setNavigationCenter("活动须知");
        } else if (type == 4) {
            setNavigationCenter("使用帮助");
        } else if (type == 5) {
            setNavigationCenter("用户协议");
        } else if (type == 6) {
            // Types 6 and 7 prefer the caller's "title" extra and fall back to fixed text when it
            // is null or empty.
            String title = extras.getString("title");
            if (TextUtils.isEmpty(title)) {
                setNavigationCenter("隐私政策");
            } else {
                setNavigationCenter(title);
            }
        } else if (type == 7) {
            String title = extras.getString("title");
            if (TextUtils.isEmpty(title)) {
                setNavigationCenter("浪花会员协议");
            } else {
                setNavigationCenter(title);
            }
        }

        // init runs after the extras are read, because it loads MsgUrl straight away.
        init();

    }

    private void init() {
        mWebView = (WebView) findViewById(R.id.web_travel);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
            }

            // Returning false lets this WebView load every clicked link itself rather than passing
            // it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url

                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //网页加载结束
                super.onPageFinished(view, url);
            }

        });

        webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport combined with overview mode fits the page width to the screen, and both
        // zoom settings are off.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // The cache is bypassed, so every load fetches the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(MsgUrl);

    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setImmerseLayout();
        // A light status bar font is chosen to sit over the immersive layout.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading an empty page first stops the current content before the view is torn down.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
