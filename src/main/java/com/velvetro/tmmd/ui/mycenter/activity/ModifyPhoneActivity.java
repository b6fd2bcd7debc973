/*
 * Lets the user replace the account phone number through a two-step SMS flow. Tapping the get-code
 * view requests a code for the entered phone and starts a 60-second resend countdown. Tapping
 * submit sends the phone and code; on success it clears the stored login, shuts down TUIKit and
 * sends the user back to the login screen. The countdown reads static state on
 * VerificationCountDownTimer, so re-entering this screen resumes a countdown that is still running
 * instead of allowing an immediate resend.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.login.activity.OauthActivity;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.VerificationCountDownTimer;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ModifyPhoneActivity extends BaseActivity {

    /**
     * Filled by ModifyPhoneActivity_ViewBinding from the layout named in getContentViewLayoutId().
     */
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.tx_get_code)
    TextView txGetCode;

    private VerificationCountDownTimer verificationCountDownTimer;// 验证码验证按钮计时器
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // Runs after the views are bound, because the timer callbacks write to txGetCode.
        initCountDownTimer();
    }
    @OnClick({R.id.tx_get_code, R.id.login_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_go:
                // Both fields must be non-empty before the request is sent; only emptiness is
                // checked, not the phone's format.
                if (edPhone.getText().toString().isEmpty()){
                    Toast.makeText(getApplicationContext(), "电话号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edCode.getText().toString().isEmpty()){
                    Toast.makeText(getApplicationContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                postLogin();
                break;
            case R.id.tx_get_code:
                if (edPhone.getText().toString().isEmpty()){
                    Toast.makeText(getApplicationContext(), "电话号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                getCode();
                break;
        }
    }




    // 获取验证码
    private void getCode() {
        // The progress dialog is dismissed on every outcome: success, server-reported failure and
        // network error.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("phone", edPhone.getText().toString());
        OkGoBase.postNetInfo(this, "https://api.sample-app.example//app/common/phoneSendMsg", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {

                ReturnUtil.isOk(ModifyPhoneActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissProgress();
                        showToast("验证码已发送,请注意查收");
                        // The countdown starts only after the server accepts the send, so a failed
                        // request leaves the button usable.
                        verificationCountDownTimer.timerStart(true);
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
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

    /**
     * 用户发送验证码倒计时类初始化
     */
    private void initCountDownTimer() {
        // Resumes only when this is not the first entry and the last recorded start is under 60 s
        // old. For example, with curMillis 20 000 ms ago, the timer is built with 60000 +
        // curMillis − now = 40 000 ms and started at once. Otherwise a full, unstarted 60 s timer
        // is prepared.
        if (!VerificationCountDownTimer.FLAG_FIRST_IN
                && VerificationCountDownTimer.curMillis + 60000L > System.currentTimeMillis()) {
            setCountDownTimer(VerificationCountDownTimer.curMillis + 60000L - System.currentTimeMillis());
            verificationCountDownTimer.timerStart(false);
        } else {
            setCountDownTimer(60000L);
        }
    }

    public void setCountDownTimer(final long countDownTimer) {
        // Replaces any earlier timer in the field; ticks arrive every 1000 ms.
        verificationCountDownTimer = new VerificationCountDownTimer(countDownTimer, 1000) {
            @Override
            public void onTick(long l) {
                super.onTick(l);
                txGetCode.setEnabled(false);
                // Integer division truncates the remaining time, so 39 500 ms shows "39s".
                txGetCode.setText(l / 1000 + "s");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                txGetCode.setEnabled(true);
                txGetCode.setText("重新获取验证码");
                // A resumed, shorter countdown is swapped for a fresh 60 s timer when it ends, so
                // the next code request counts down the full minute.
                if(countDownTimer!=60000L){
                    setCountDownTimer(60000L);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from writing to txGetCode after the activity is
        // destroyed.
        if (verificationCountDownTimer != null) {
            verificationCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Unlike getCode(), this request shows no progress dialog.
     */
    private void postLogin(){
        Map<String, String> map = new HashMap<>();
        map.put("account", edPhone.getText().toString());
        map.put("code", edCode.getText().toString());
        OkGoBase.postNetInfo(this, "https://api.sample-app.example//app/user/editPhone", map, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ReturnUtil.isOk(ModifyPhoneActivity.this, body, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        showToast("修改成功，请重新登录");
                        // After the phone change the old session is dropped: login data is
                        // cleared, the main preference flag is set to false and TUIKit is
                        // uninitialised, in that order, before any navigation.
                        ReturnUtil.clearLogin(mActivity);
                        ReturnUtil.sharedPreferencesMain(mActivity, false);
                        TUIKit.unInit();
                        // The login screen is started first, so the user lands on it once
                        // MainActivity, SetActivity and this screen close.
                        OauthActivity.startActivity(mActivity);
                        App.getInstance().finishActivity(MainActivity.class);
                        App.getInstance().finishActivity(SetActivity.class);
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
                super.onError(call, response, e);
            }

        });
    }

}
