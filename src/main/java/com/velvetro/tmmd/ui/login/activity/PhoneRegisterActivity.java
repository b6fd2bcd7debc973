/*
 * Collects the SMS code and a gender choice for a new number, then posts phone, code and gender to
 * the register endpoint. On success the answer is parsed as User, its token is stored and
 * sharedPreferencesMain is set to true, as in login. EVENT_CLOSE_LOGIN is then broadcast,
 * ChooseHeadActivity is opened and this screen finishes. The screen also listens for
 * EVENT_CLOSE_LOGIN, so a close sent from elsewhere ends it too.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lzy.okgo.callback.StringCallback;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.eventbus.Event;
import com.velvetro.tmmd.eventbus.EventBusUtil;
import com.velvetro.tmmd.ui.login.model.User;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Registration of a new number with the SMS code that AccountActivity had sent, and the
 * gender, which cannot be changed later.
 */
public class PhoneRegisterActivity extends BaseActivity {

    private String phone;
    private EditText etCode;
    /**
     * Gender radio group; its checked button id is mapped to the code sent to the server.
     */
    private RadioGroup rgGender;

    public static void startActivity(Context context, String phone) {
        ActivityUtils.startActivity(new Intent(context, PhoneRegisterActivity.class).putExtra("phone", phone));
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_phone_register;
    }

    @Override
    protected boolean isRegisterEventBus() {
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
        setNavigationCenter("注册");
        ((TextView) findViewById(R.id.tv_phone)).setText("验证码已发送至 " + phone);
        etCode = findViewById(R.id.et_code);
        rgGender = findViewById(R.id.rg_gender);
        findViewById(R.id.tv_register).setOnClickListener(v -> register());
    }

    private void register() {
        String code = etCode.getText().toString().trim();
        // The code is checked before the gender, so when both are missing only the code prompt
        // shows.
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        int checked = rgGender.getCheckedRadioButtonId();
        // -1 is the RadioGroup value for no button checked.
        if (checked == -1) {
            showToast("请选择性别");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        // rb_man sends "1", and any other checked button sends "2". For example, a user who
        // checked rb_man is registered with gender 1.
        map.put("gender", checked == R.id.rb_man ? "1" : "2");
        showProgress();
        OkGoBase.postNetInfo(this, "https://api.service.example//app/user/register", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgress();
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        User user = GsonUtils.fromJson(data, User.class);
                        ReturnUtil.sharedPreferencesToken(mActivity, user);
                        ReturnUtil.sharedPreferencesMain(mActivity, true);
                        // The sign-in screens close; the profile is completed from the head photo on.
                        EventBusUtil.sendEvent(new Event<>(AllUtils.EVENT_CLOSE_LOGIN));
                        // Opened before finish, so the head photo step follows registration
                        // directly.
                        ChooseHeadActivity.startActivity(mActivity);
                        // Finishes directly as well, so closing does not depend on this screen
                        // receiving its own event.
                        finish();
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
