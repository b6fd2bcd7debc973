/*
 * Runs phone-number registration in two server steps. Tapping the get-code button validates the
 * phone number and posts it to request a code. Tapping the basic button then posts the phone and
 * the entered code for checking, and on success opens SelectiveSexActivity with both values. A
 * VerificationCountDownTimer locks the get-code button while a sent code is fresh; it is created
 * in onCreateViewAfter, started once the server accepts a send, and can resume from static state
 * kept on VerificationCountDownTimer. Each server call shows a progress indicator that every shown
 * callback dismisses.
 */
package com.velvetro.tmmd.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.Msg;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.mycenter.activity.WebTravelActivity;
import com.velvetro.tmmd.util.CheckFormat;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.VerificationCountDownTimer;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.btn_basic)
    Button mBtnBasic;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;//获取验证码
    @BindView(R.id.ed_register_phone)
    EditText edRegisterPhone;//电话号码
    @BindView(R.id.ed_register_code)
    EditText edRegisterCode;//验证码

    /**
     * setCountDownTimer() replaces this timer whenever a new duration is needed, and onDestroy()
     * cancels only the one held here at that time.
     */
    private VerificationCountDownTimer verificationCountDownTimer;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        ImmersionBar.with(this).init();
        // Must run here, before any click can reach getRegisterCode(), because the success path of
        // that request starts this timer.
        initCountDownTimer();
    }

    @OnClick({R.id.btn_basic, R.id.btn_get_code, R.id.register_back, R.id.tv_yuedutongyi})
    public void onViewClicked(View view) {
        // Only the agreement case fills this bundle; the other cases ignore it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_basic:
                if (edRegisterCode.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabled so a second check cannot start while one is pending; each of the
                    // three callbacks in verificationCode() enables it again.
                    mBtnBasic.setEnabled(false);
                    verificationCode();
                }
                break;
            case R.id.btn_get_code:
                if (edRegisterPhone.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "电话号码不能为空", Toast.LENGTH_SHORT).show();
                } else if (CheckFormat.isMobileNO(edRegisterPhone.getText().toString())) {
                    getRegisterCode();
                } else {
                    Toast.makeText(getApplicationContext(), "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.register_back:
                finish();
                break;
            case R.id.tv_yuedutongyi:
                // Opens WebTravelActivity with a type value and the address of the page to show.
                bundle.putInt("type", 5);
                bundle.putString("MsgUrl", "https://203.0.113.10:81/web/user/treaty.html");
                WebTravelActivity.openActivity(this,WebTravelActivity.class,bundle);
                break;
        }
    }

    /**
     * 获取注册验证码
     */
    private void getRegisterCode() {
        showProgress();
        Map<String, String> loginMap = new HashMap<>();
        loginMap.put("phone", "" + edRegisterPhone.getText().toString());
        OkGoBase.postNetInfo(this, "https://203.0.113.10:81/app/common/registerSendMsg", loginMap, new StringCallback() {

            @Override
            public void onSuccess(String response, Call call, Response response1) {
                // A transport-level success still goes through ReturnUtil.isOk, which reports the
                // outcome through onSuccess or onFailure.
                ReturnUtil.isOk(RegisterActivity.this, response, new ReturnUtil.IsOkCallBack() {

                    @Override
                    protected void onSuccess(String message) {
                        dismissProgress();
                        showToast("验证码已发送,请注意查收");
                        // The countdown starts only after the server accepts the send, so a
                        // rejected request leaves the get-code button usable.
                        verificationCountDownTimer.timerStart(true);
                    }

                    @Override
                    protected void onFailure(String message) {
                        dismissProgress();
                        showToast(message);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Transport errors only dismiss the progress; the countdown is not started, so the
                // user can retry at once.
                super.onError(call, response, e);
                dismissProgress();
            }
        });
    }

    /**
     * 验证码校验
     */
    private void verificationCode() {
        showProgress();
        Map<String, String> loginMap = new HashMap<>();
        loginMap.put("phone", "" + edRegisterPhone.getText().toString());
        loginMap.put("code", edRegisterCode.getText().toString());
        OkGoBase.postNetInfo(this, "https://203.0.113.10:81/app/common/checkCode", loginMap, new StringCallback() {

            @Override
            public void onSuccess(String response, Call call, Response response1) {
                LogUtils.e(response);
                ReturnUtil.isOk(RegisterActivity.this, response, new ReturnUtil.IsOkCallBack() {

                    @Override
                    protected void onSuccess(String message) {
                        mBtnBasic.setEnabled(true);
                        dismissProgress();
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", edRegisterPhone.getText().toString());
                        bundle.putString("code", edRegisterCode.getText().toString());
                        bundle.putString("type", "shoujihao");
                        // The phone and code are forwarded so the next screen can use them,
                        // together with the type string as it stands.
                        SelectiveSexActivity.openActivity(RegisterActivity.this, SelectiveSexActivity.class, bundle);
                    }

                    @Override
                    protected void onFailure(String message) {
                        mBtnBasic.setEnabled(true);
                        dismissProgress();
                        // A failure message containing "code" is parsed as JSON into Msg, and its
                        // is_success value picks the toast. The values 1004, 900 and 1038 each
                        // have their own text, and any other value gets a generic retry toast. A
                        // message without "code" is shown unchanged.
                        if (message.contains("code")) {
                            Msg msg = ReturnUtil.gsonFromJson(message, Msg.class);
                            if (msg.getIs_success() == 1004) {
                                showToast("验证码错误");
                            } else if (msg.getIs_success() == 900) {
                                showToast("微信获取个人信息错误");
                            } else if (msg.getIs_success() == 1038) {
                                showToast("微信登录token已失效");
                            } else {
                                showToast("验证失败,请重试");
                            }
                        } else {
                            showToast(message);
                        }
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mBtnBasic.setEnabled(true);
                dismissProgress();
            }
        });
    }

    /**
     * 验证码倒计时
     */
    private void initCountDownTimer(){
        // Resumes a countdown that is still running when the screen reopens. If this is not the
        // first entry and curMillis plus 60 s is still in the future, a timer for the remainder is
        // created and started at once. For example, with curMillis 20 000 ms ago, 60 000 +
        // curMillis − now gives 40 000 ms. Otherwise a full 60 s timer is prepared but not
        // started.
        if(!VerificationCountDownTimer.FLAG_FIRST_IN && VerificationCountDownTimer.curMillis+60000L > System.currentTimeMillis()){
            setCountDownTimer(VerificationCountDownTimer.curMillis+60000L-System.currentTimeMillis());
            verificationCountDownTimer.timerStart(false);
        }else{
            setCountDownTimer(60000L);
        }
    }

    //倒计时
    public void setCountDownTimer(long millisInFuture) {
        // Ticks every 1000 ms. The anonymous subclass touches btnGetCode, so the timer holds this
        // activity until it is cancelled.
        verificationCountDownTimer = new VerificationCountDownTimer(millisInFuture, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                btnGetCode.setEnabled(false);
                // Integer division shows whole seconds; for example, 59 400 ms left displays as
                // 59s.
                btnGetCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                btnGetCode.setEnabled(true);
                btnGetCode.setText("重新获取验证码");
                // A resumed timer has a shortened length, so when it ends a fresh 60 s timer
                // replaces it and the next send gets a full minute. A full-length timer stays in
                // place for the next send.
                if (millisInFuture != 60000L) {
                    setCountDownTimer(60000L);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the current timer so that no tick or finish updates the button after the activity
        // is destroyed.
        verificationCountDownTimer.cancel();
    }


}
