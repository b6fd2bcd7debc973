/*
 * Deletes the user's account after a confirmation dialog and then ends the local session.
 * cancelAccount posts to the cancelAccount endpoint. On server success it stops push and logs out
 * of the IM SDK, and signedOut runs whether that logout fails or succeeds. signedOut clears the
 * stored login, shuts down the chat kit, opens the login screen and closes the main, settings and
 * current screens. A server or network failure only closes the progress dialog and shows a
 * message.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.os.Bundle;

import com.lzy.okgo.callback.StringCallback;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.login.activity.OauthActivity;
import com.velvetro.tmmd.util.ReturnUtil;
import com.tencent.qcloud.tim.uikit.other.DefaultInfoDialog;

import java.util.HashMap;

import cn.jpush.android.api.JPushInterface;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 注销账号: what cancelling means, and cancelling after a confirmation; then signed out as at
 * logout.
 */
public class CancellationActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_cancellation;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationCenter("注销账号");
        // The tap only opens the dialog, which calls cancelAccount when the user confirms.
        findViewById(R.id.tv_cancellation).setOnClickListener(v ->
                new DefaultInfoDialog(mActivity, "注销后账号的资料将无法恢复，确定注销？", "确定注销", true,
                        R.mipmap.icon_default_dialog_tcdl, R.mipmap.icon_default_dialog_bg, this::cancelAccount).show());
    }

    private void cancelAccount() {
        showProgress();
        OkGoBase.postHeadNetInfo(mContext, "https://api.example//app/user/cancelAccount", new HashMap<>(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        JPushInterface.stopPush(mActivity);
                        // Both IM callbacks lead to signedOut, because the account is already
                        // deleted on the server. A failed IM logout therefore does not keep the
                        // user signed in here.
                        TIMManager.getInstance().logout(new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                signedOut();
                            }

                            @Override
                            public void onSuccess() {
                                signedOut();
                            }
                        });
                    }

                    @Override
                    protected void onFailure(String msg) {
                        dismissProgress();
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgress();
                showToast("网络异常，请稍后重试");
            }
        });
    }

    /** The account is gone on the server: the session ends here too. */
    private void signedOut() {
        dismissProgress();
        showToast("账号已注销");
        // Local login data is cleared before the login screen starts, so that screen opens signed
        // out.
        ReturnUtil.clearLogin(mActivity);
        ReturnUtil.sharedPreferencesMain(mActivity, false);
        TUIKit.unInit();
        // Starts the login screen before closing MainActivity, SetActivity and this screen, so the
        // app still has a screen to show.
        OauthActivity.startActivity(mActivity);
        App.getInstance().finishActivity(MainActivity.class);
        App.getInstance().finishActivity(SetActivity.class);
        finish();
    }
}
