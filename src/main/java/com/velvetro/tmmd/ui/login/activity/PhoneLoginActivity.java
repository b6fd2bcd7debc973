/*
 * Shows the number the code was sent to and, on tap, posts the phone and the typed code to the
 * login endpoint. A successful answer is parsed as User. Its token is stored through ReturnUtil,
 * sharedPreferencesMain is set to true, and AllUtils.startByUser chooses the next screen. The
 * screen also listens for EVENT_CLOSE_LOGIN and finishes itself when that event arrives.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lzy.okgo.callback.StringCallback;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.eventbus.Event;
import com.velvetro.tmmd.ui.login.model.User;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Login of a registered number with the SMS code that AccountActivity had sent.
 */
public class PhoneLoginActivity extends BaseActivity {

    /**
     * Read from the "phone" extra; it stays null if the extra is missing.
     */
    private String phone;
    private EditText etCode;

    public static void startActivity(Context context, String phone) {
        ActivityUtils.startActivity(new Intent(context, PhoneLoginActivity.class).putExtra("phone", phone));
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opts this screen into event delivery through receiveEvent, which the
        // close-on-EVENT_CLOSE_LOGIN behaviour needs.
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        if (event.getCode() == AllUtils.EVENT_CLOSE_LOGIN) {
            finish();
        }
    }

    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        phone = intent.getStringExtra("phone");
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        setNavigationCenter("验证码登录");
        ((TextView) findViewById(R.id.tv_phone)).setText("验证码已发送至 " + phone);
        etCode = findViewById(R.id.et_code);
        findViewById(R.id.tv_login).setOnClickListener(v -> login());
    }

    private void login() {
        // Trimmed first, so a code made only of spaces is refused like an empty one, and no
        // request is sent.
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        showProgress();
        OkGoBase.postNetInfo(this, "https://api.service.example//app/user/login", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The dialog closes on every answer, before the answer's status is checked.
                dismissProgress();
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        User user = GsonUtils.fromJson(data, User.class);
                        ReturnUtil.sharedPreferencesToken(mActivity, user);
                        ReturnUtil.sharedPreferencesMain(mActivity, true);
                        // This screen does not finish itself here; it closes only if
                        // EVENT_CLOSE_LOGIN is sent.
                        AllUtils.startByUser(user, mActivity);
                    }

                    @Override
                    protected void onFailure(String msg) {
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
}
