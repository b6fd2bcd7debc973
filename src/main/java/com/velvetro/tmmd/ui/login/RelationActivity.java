/*
 * Links a QQ or WeChat sign-in to a phone number. The user requests an SMS code, enters it, and
 * the activity posts the phone, the code and the social openId to the server. The openId and
 * provider type arrive in the launching intent and stay in fields until the bind request; for QQ,
 * the name, gender and avatar url arrive there too. On success the returned User logs in through
 * LoginActivity.login, its token and profile go to shared preferences, and MainActivity opens. If
 * the server reports that the account does not exist, SelectiveSexActivity opens to continue
 * registration. A countdown locks the code button for 60 seconds after each send and resumes a
 * countdown left over from an earlier screen.
 */
package com.velvetro.tmmd.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.Msg;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.login.model.User;
import com.velvetro.tmmd.ui.login.model.WeiXinInfo;
import com.velvetro.tmmd.ui.mycenter.activity.WebTravelActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.util.CheckFormat;
import com.velvetro.tmmd.util.DateUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.VerificationCountDownTimer;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class RelationActivity extends BaseActivity {

    @BindView(R.id.btn_basic)
    Button mBtnBasic;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.ed_register_phone)
    EditText edRegisterPhone;
    @BindView(R.id.ed_register_code)
    EditText edRegisterCode;


    /**
     * Replaced by each call to setCountDownTimer, so it always refers to the most recently built
     * timer, whether or not that timer is running.
     */
    private VerificationCountDownTimer verificationCountDownTimer;
    /**
     * opid and type come from every launching intent; name, gender and url are filled only when
     * type is "QQ", and name and url are forwarded when the server reports the account as missing.
     */
    private String opid;
    private String type;
    private String name;
    private int gender;
    private String url;
    /**
     * Default shared preferences and its editor, opened in onCreateViewAfter and written after a
     * successful chat login.
     */
    public SharedPreferences.Editor editorMain;
    public SharedPreferences sprfMain;
    /**
     * Set to true only inside the chat-login success callback, just before toMainPage, which opens
     * MainActivity only when this is true.
     */
    boolean functionIsOk = false;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_relation;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setImmerseLayout();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        sprfMain = PreferenceManager.getDefaultSharedPreferences(this);
        editorMain = sprfMain.edit();
        // Builds verificationCountDownTimer here so the field exists before getRegisterCode can
        // start it or onDestroy can cancel it.
        initCountDownTimer();
    }

    @Override
    protected void onReceiveRequestIntent(Intent intent) {
        super.onReceiveRequestIntent(intent);
        // Reads the extras the previous screen put in the intent; type is compared with "QQ" here
        // and in Phonevalid.
        Bundle bundle = intent.getExtras();
        opid = bundle.getString("opid");
        type = bundle.getString("type");
        if (type.equals("QQ")) {
            // A missing gender extra defaults to 1.
            gender = bundle.getInt("gender", 1);
            name = bundle.getString("name");
            url = bundle.getString("url");
        }
    }

    /**
     * Dispatches the four bound views. The back view closes the screen, and the agreement view
     * opens WebTravelActivity with type 5 and a page address.
     */
    @OnClick({R.id.register_back, R.id.btn_get_code, R.id.btn_basic, R.id.relation_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_back:
                finish();
                break;
            case R.id.btn_get_code:
                // The code request checks that the phone is non-empty and then that
                // CheckFormat.isMobileNO accepts it; a failure shows a toast and sends nothing.
                if (edRegisterPhone.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "电话号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!CheckFormat.isMobileNO(edRegisterPhone.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                getRegisterCode();
                break;
            case R.id.btn_basic:
                // Submitting checks only that both fields are non-empty; the phone format is not
                // rechecked here.
                if (edRegisterPhone.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "电话号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (edRegisterCode.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled so repeated taps cannot send a second bind request. Each of
                // Phonevalid's three outcomes turns it back on: server success, server failure and
                // network error.
                mBtnBasic.setEnabled(false);
                Phonevalid();
                break;
            case R.id.relation_xieyi:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 5);
                bundle.putString("MsgUrl", "https://203.0.113.10:81/web/user/treaty.html");
                WebTravelActivity.openActivity(this, WebTravelActivity.class, bundle);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getRegisterCode() {
        // Posts only the phone number. ReturnUtil.isOk splits the reply into success and failure,
        // and the progress dialog is dismissed on both of those and on network error.
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("phone", edRegisterPhone.getText().toString());
        OkGoBase.postNetInfo(this, "https://203.0.113.10:81/app/common/registerSendMsg", params, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                ReturnUtil.isOk(RelationActivity.this, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String isSuccess) {
                        dismissProgress();
                        showToast("验证码已发送,请注意查收");
                        // The countdown starts only after the server confirms the send, so a
                        // failed send leaves the button usable.
                        verificationCountDownTimer.timerStart(true);
                    }

                    @Override
                    protected void onFailure(String errorString) {
                        dismissProgress();
                        showToast(errorString);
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
     * 绑定手机号并登录
     */
    private void Phonevalid() {
        // Builds the bind-and-login request. "med" is "qq" for type QQ and "wechat" for any other
        // type.
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("phone", edRegisterPhone.getText().toString());
        params.put("code", edRegisterCode.getText().toString());
        if (type.equals("QQ")) {
            params.put("med", "qq");
        } else {
            params.put("med", "wechat");
        }
        params.put("openId", opid);
        params.put("deviceId", "");
        // clientId is opid followed by DateUtil.getTime13(); for example, opid "abc" and a result
        // of "123" give "abc123".
        params.put("clientId", opid + DateUtil.getTime13());
        params.put("deviceType", "Android");
        // Example: brand "X" and model "Y" give the device name "X:Y".
        params.put("deviceName", Build.BRAND + ":" + Build.MODEL);
        OkGoBase.postNetInfo(this, "https://203.0.113.10:81/app/user/phoneValid", params, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                ReturnUtil.isOk(RelationActivity.this, result, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String isSuccess) {
                        showToast("绑定手机号成功");
                        dismissProgress();
                        mBtnBasic.setEnabled(true);
                        // The success payload is parsed as User, and its uid (as a string) and
                        // sign are passed to LoginActivity.login to sign in to the chat service.
                        User user = new Gson().fromJson(isSuccess, User.class);
                        LoginActivity.login(user.getData().getUid() + "", user.getData().getSign(), new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                //向app 存token，类型 Sign,用户id
                                ReturnUtil.sharedPreferencesToken(RelationActivity.this, user.getData().getToken(), user.getData().getUid() + "", user.getData().getSign(), user.getData().getGender(), user.getData().getType(), user.getData().getInvitationState(), user.getData().getAccount(), user.getData().getYearVip(), user.getData().getBeautyType());
                                // Besides the values ReturnUtil stores, Sign and a "main" flag go
                                // to default preferences. commit writes them synchronously before
                                // MainActivity is opened.
                                editorMain.putString("Sign", user.getData().getSign());
                                editorMain.putBoolean("main", true);
                                editorMain.commit();
                                // Must be set before toMainPage, or that method would only finish
                                // the activity without opening MainActivity.
                                functionIsOk = true;
                                toMainPage(user);
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                // The chat login failed although the phone bind succeeded. The
                                // user is returned to LoginActivity and this screen closes.
                                LoginActivity.openActivity(RelationActivity.this, LoginActivity.class, null);
                                finish();
                                showToast("登录失败,请重新登录");

                            }
                        });
                    }

                    @Override
                    protected void onFailure(String errorString) {
                        mBtnBasic.setEnabled(true);
                        dismissProgress();
                        // A failure text containing "code" is treated as a JSON reply and parsed
                        // as Msg, whose is_success holds the server status. The statuses map to
                        // messages: 1004 wrong code, 900 WeChat profile error, 1038 expired WeChat
                        // token, 1056 the server's own message, and anything else a generic
                        // service error. Text without "code" is shown as it is.
                        if (errorString.contains("code")) {
                            Msg msg = ReturnUtil.gsonFromJson(errorString, Msg.class);
                            dismissProgress();
                            if (msg.getIs_success() == 1004) {
                                showToast("验证码错误");
                            } else if (msg.getIs_success() == 900) {
                                showToast("微信获取个人信息错误");
                            } else if (msg.getIs_success() == 1038) {
                                showToast("微信登录token已失效");
                            } else if (msg.getIs_success() == 1005) {
                                // Status 1005 means no account exists for this phone, so
                                // registration continues in SelectiveSexActivity. The bundle
                                // carries the phone and code the user typed.
                                showToast("账号不存在,请先注册");
                                Bundle bundle = new Bundle();
                                bundle.putString("phone", edRegisterPhone.getText().toString());
                                bundle.putString("code", edRegisterCode.getText().toString());
                                // For QQ the identity comes from this activity's intent. For type
                                // "WeiXin" it is read from the same error JSON parsed as
                                // WeiXinInfo. Any other type opens nothing.
                                if (type.equals("QQ")) {
                                    bundle.putString("name", name);
                                    bundle.putString("url", url);
                                    bundle.putString("openId", opid);
                                    bundle.putString("type", type);
                                    SelectiveSexActivity.openActivity(RelationActivity.this, SelectiveSexActivity.class, bundle);
                                } else if (type.equals("WeiXin")) {
                                    if (errorString != null) {
                                        WeiXinInfo weiXinInfo = ReturnUtil.gsonFromJson(errorString, WeiXinInfo.class);
                                        // Sex values 1 and 2 build the same bundle with type
                                        // "wechat"; any other value also adds sex "weizhi".
                                        if (weiXinInfo.getData().getSex() == 1) {
                                            bundle.putString("name", weiXinInfo.getData().getNickname());
                                            bundle.putString("url", weiXinInfo.getData().getHeadimgurl());
                                            bundle.putString("openId", weiXinInfo.getData().getOpenid());
                                            bundle.putString("type", "wechat");
                                            SelectiveSexActivity.openActivity(RelationActivity.this, SelectiveSexActivity.class, bundle);
                                        } else if (weiXinInfo.getData().getSex() == 2) {
                                            bundle.putString("name", weiXinInfo.getData().getNickname());
                                            bundle.putString("url", weiXinInfo.getData().getHeadimgurl());
                                            bundle.putString("openId", weiXinInfo.getData().getOpenid());
                                            bundle.putString("type", "wechat");
                                            SelectiveSexActivity.openActivity(RelationActivity.this, SelectiveSexActivity.class, bundle);
                                        } else {
                                            bundle.putString("sex", "weizhi");
                                            bundle.putString("name", weiXinInfo.getData().getNickname());
                                            bundle.putString("url", weiXinInfo.getData().getHeadimgurl());
                                            bundle.putString("openId", weiXinInfo.getData().getOpenid());
                                            bundle.putString("type", "wechat");
                                            SelectiveSexActivity.openActivity(RelationActivity.this, SelectiveSexActivity.class, bundle);
                                        }
                                    } else {
                                        showToast("服务器数据出错");
                                    }
                                }
                            } else if (msg.getIs_success() == 1056) {
                                showToast(msg.getMessage());
                            } else {
                                showToast("服务异常");
                            }
                        } else {
                            showToast(errorString);
                        }
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Re-enabled so the user can retry after a network error.
                mBtnBasic.setEnabled(true);
                dismissProgress();
            }
        });
    }

    /**
     * 初始化 倒计时
     */
    private void initCountDownTimer() {
        // curMillis and FLAG_FIRST_IN are static on VerificationCountDownTimer, so state from an
        // earlier screen carries over, and curMillis + 60 s is treated as the end of an earlier
        // countdown. Example: if curMillis is 20 000 ms before now, 40 000 ms remain, and a timer
        // of that length is built and started at once. Otherwise a full 60 000 ms timer is built
        // and left unstarted until a code is sent.
        if (!VerificationCountDownTimer.FLAG_FIRST_IN && VerificationCountDownTimer.curMillis + 60 * 1000 > System.currentTimeMillis()) {
            setCountDownTimer(VerificationCountDownTimer.curMillis + 60 * 1000 - System.currentTimeMillis());
            verificationCountDownTimer.timerStart(false);
        } else {
            setCountDownTimer(60 * 1000L);
        }
    }

    /**
     * Builds, without starting, a timer that ticks every 1000 ms. onTick keeps the code button
     * disabled and shows whole seconds by integer division, so 42 500 ms shows "42s". onFinish
     * re-enables the button with a retry label.
     */
    public void setCountDownTimer(final long countDownTimer) {
        verificationCountDownTimer = new VerificationCountDownTimer(countDownTimer, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                btnGetCode.setEnabled(false);
                btnGetCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                btnGetCode.setEnabled(true);
                btnGetCode.setText("重新获取验证码");

                // A timer built from a leftover remainder is replaced by a fresh 60-second one, so
                // the next send counts a full minute.
                if (countDownTimer != 60 * 1000L) {
                    RelationActivity.this.setCountDownTimer(60 * 1000L);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no tick or finish callback touches btnGetCode after the
        // activity is gone.
        verificationCountDownTimer.cancel();
    }

    /**
     * Posts the user's invitationState as a string, tagged "invitationState", to EventBus
     * subscribers. It then opens MainActivity with the same value in its bundle and finishes.
     * Without the flag it only finishes.
     */
    private void toMainPage(User user) {
        if (functionIsOk) {
            Bundle bundle = new Bundle();
            bundle.putString("invitationState", user.getData().getInvitationState() + "");
            EventBus.getDefault().post(new BeanImageDelete(user.getData().getInvitationState() + "", "invitationState"));
            MainActivity.openActivity(this, MainActivity.class, bundle);
            finish();
        } else {
            finish();
        }
    }
}
