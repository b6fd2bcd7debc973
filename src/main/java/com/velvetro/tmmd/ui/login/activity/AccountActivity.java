/*
 * Collects a phone number and enables the next button only for 11-character input. On submit it
 * validates the number and checks permissions, then asks the login business model whether the
 * number is registered. Depending on the answer it opens either the registration screen or the
 * password-login screen. Button and text callbacks arrive through the ButterKnife bindings, and an
 * EVENT_CLOSE_LOGIN event received by this activity finishes it.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.HttpCallBack;
import com.velvetro.tmmd.base.ModelFactory;
import com.velvetro.tmmd.eventbus.Event;
import com.velvetro.tmmd.ui.login.business.LoginBusiness;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ProjectUtils;
import com.velvetro.tmmd.widget.RoundTextView;

public class AccountActivity extends BaseActivity {

    /**
     * Static entry point; callers pass any Context and no extras are needed.
     */
    public static void startActivity(Context context) {
        ActivityUtils.startActivity(new Intent(context, AccountActivity.class));
    }

    @BindView(R.id.et_phone)
    AppCompatEditText etPhone;
    @BindView(R.id.tv_next)
    RoundTextView tvNext;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        // Binding happens before the base call so etPhone and tvNext are already set when the base
        // implementation runs.
        ButterKnife.bind(this);
        super.onCreateViewAfter(savedInstanceState);
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Any other event code gets only the base handling.
        if (event.getCode() == AllUtils.EVENT_CLOSE_LOGIN){
            finish();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                loginOrRegister();
                break;
        }
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        // Exactly 11 characters turns the button on and blue; 10 or 12 characters keep it disabled
        // and grey. Only the length is checked here, not the content.
        if (!TextUtils.isEmpty(s) && s.length() == 11){
            tvNext.setEnabled(true);
            tvNext.setBackGroundColor(ContextCompat.getColor(mContext, R.color.color_main_blue));
            tvNext.setTextColor(ContextCompat.getColor(mContext,R.color.color_ffffff));
        }else {
            tvNext.setEnabled(false);
            tvNext.setBackGroundColor(ContextCompat.getColor(mContext, R.color.color_333333));
            tvNext.setTextColor(ContextCompat.getColor(mContext,R.color.color_8d8d8d));
        }
    }

    private void loginOrRegister() {
        String phone = etPhone.getText().toString();
        // Validation runs in order: empty, then the AllUtils.checkPhone format check. Each failure
        // stops with a toast before any permission check or network call.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("手机号码不能为空");
            return;
        }
        if (!AllUtils.checkPhone(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }

        // Without the permissions ProjectUtils checks, no request is made and a settings popup is
        // shown over the content view instead.
        if (ProjectUtils.checkPermission(this)) {
            requestData(phone);
        } else {
            openPopupWindowSetting(getContentView());
        }
    }

    private void requestData(final String phone) {
        ModelFactory.getModel(LoginBusiness.class)
                .sendPhoneMessage((BaseActivity) mActivity, phone, new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The reply is a code string: "0" opens registration and "1" opens
                        // password login, both carrying the phone. Any other value does nothing.
                        switch (data) {
                            case "0":
                                PhoneRegisterActivity.startActivity(AccountActivity.this, phone);
                                break;
                            case "1":
                                PhoneLoginActivity.startActivity(AccountActivity.this, phone);
                                break;
                        }
                    }
                });
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_account;
    }
}
