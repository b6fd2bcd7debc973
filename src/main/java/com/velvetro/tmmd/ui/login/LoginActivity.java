/*
 * Handles phone-and-code sign-in plus QQ and Weixin third-party sign-in, then signs into the
 * Tencent IM service and opens MainActivity. Every path first checks both location permissions;
 * without them a popup points the user to settings. The phone path runs getCode, the countdown
 * timer, then postLogin. The QQ path runs iUiListener, a user-info fetch, then post(). Both server
 * logins share one tail: IM login through login(), saving the session to preferences, then
 * toMainPage. Weixin results arrive as EventBus events in toRed, which locks or unlocks the
 * controls and opens RelationActivity when the account is not yet bound.
 */
package com.velvetro.tmmd.ui.login;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.Msg;
import com.velvetro.tmmd.base.MsgS;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.login.model.QQInfo;
import com.velvetro.tmmd.ui.login.model.User;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.util.CheckFormat;
import com.velvetro.tmmd.util.DateUtil;
import com.velvetro.tmmd.util.NetUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.widget.VerificationCountDownTimer;
import com.velvetro.tmmd.wxapi.WXEntryActivity;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen's layout comes from getContentViewLayoutId, and BaseActivity calls onCreateViewAfter
 * once the views are bound. The fields below carry state between the network callbacks and the UI.
 */
@Deprecated
public class LoginActivity extends BaseActivity {

    /**
     * Set to true just before toMainPage in both the phone and the QQ success paths, and
     * toMainPage checks it before navigating.
     */
    boolean functionIsOk = false;
    boolean isA = false;

    private IWXAPI WXapi;

    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.tx_get_code)
    TextView txGetCode;
    @BindView(R.id.login_go)
    Button loginGo;
    @BindView(R.id.ll_register)
    TextView mllRegister;
    User user;
    private VerificationCountDownTimer verificationCountDownTimer;
    /**
     * Default shared preferences, opened in onCreateViewAfter; after a login the editor stores the
     * IM sign under "Sign" and true under "main".
     */
    public SharedPreferences sprfMain;
    public SharedPreferences.Editor editorMain;

    //微信登录
    @BindView(R.id.img_login_weixin)
    ImageView imgLoginWeixin;
    //QQ登录
    @BindView(R.id.img_login_qq)
    ImageView imgLoginQq;

    /**
     * The QQ profile's avatar URL, nickname and gender are filled by the user-info callback inside
     * iUiListener. post() reads them only when the server answers 1037, to pre-fill
     * RelationActivity.
     */
    String url;
    String na;
    String gender;

    /**
     * Log tag used by the QQ user-info callbacks.
     */
    private final String TAG = "MainActivity";


    /**
     * Receives the QQ authorization result, whether delivered through Tencent.onActivityResultData
     * in onActivityResult or directly by the SDK. On success it configures App.mTencent, fetches
     * the profile and then calls post(), so post() runs only after both steps succeed.
     */
    IUiListener iUiListener = new IUiListener() {
        //登录成功的回调
        @Override
        public void onComplete(Object o) {

            // The same response object is read twice: Gson parses its string form into QQInfo for
            // the openid passed to post(), and the cast below reads the token fields directly.
            QQInfo info = new Gson().fromJson(String.valueOf(o), QQInfo.class);


            Toast.makeText(LoginActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
            // If openid, access_token or expires_in is missing, the JSONException is only printed,
            // and neither the user-info fetch nor post() runs.
            JSONObject response = (JSONObject) o;
            try {
                String openId = response.getString("openid");
                String accessToken = response.getString("access_token");
                String expires = response.getString("expires_in");
                // The openid and token must be set on the shared Tencent instance before
                // getQQToken, because UserInfo is built from that token.
                App.mTencent.setOpenId(openId);
                App.mTencent.setAccessToken(accessToken, expires);
                QQToken qqToken = App.mTencent.getQQToken();
                mUserInfo = new UserInfo(getApplicationContext(), qqToken);
                // Inside this callback, a failure to read nickname, figureurl_2 or gender is
                // caught, and post() still runs with whatever fields were set before the failure.
                mUserInfo.getUserInfo(new IUiListener() {

                    @Override
                    public void onComplete(Object response) {
                        JSONObject jsonObject = (JSONObject) response;
                        try {
                            //昵称
                            na = jsonObject.getString("nickname");
                            //头像地址
                            url = jsonObject.getString("figureurl_2");
                            //获取性别
                            gender = jsonObject.getString("gender");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The openid comes from the QQInfo parsed earlier, not from this profile
                        // response.
                        post(info.getOpenid());
                    }

                    @Override
                    public void onError(UiError uiError) {
                        Log.e(TAG, "登录失败" + uiError.toString());
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG, "登录取消");
                    }
                });


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * A new UserInfo is built for each QQ authorization, from the token just stored on
     * App.mTencent.
     */
    private UserInfo mUserInfo;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_login;
    }


    /**
     * Wires every control on the screen. The permission request, the preference editor and the
     * countdown timer are all set up before any click handler can fire.
     */
    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        // Registration is required for the @Subscribe method toRed and is undone in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreateViewAfter(savedInstanceState);

        ImmersionBar.with(this).statusBarDarkFont(false).init();

        // Asks for storage, camera, audio and both location permissions at once. The click
        // handlers below check only the two location permissions, using
        // PackageManager.checkPermission against this app's package.
        requestPhotoPermission();

        // 软键盘默认隐藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //  储存当前用户数据
        sprfMain = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
        // The editor is kept in a field and committed after each successful login in postLogin and
        // post().
        editorMain = sprfMain.edit();

        //  验证码
        initCountDownTimer();

//        发送验证码
        txGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

//               先判断手机号有没有输入,或者手机格式
                if (edPhone.getText().toString().isEmpty()) {
                    // The code request runs only when the phone field is non-empty and passes
                    // CheckFormat.isMobileNO.
                    Toast.makeText(getApplicationContext(), "电话号码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!CheckFormat.isMobileNO(edPhone.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                } else {
                    // getCode starts the 60-second countdown only after the server confirms the
                    // send.
                    getCode();
                }


            }
        });

//登录按钮
        loginGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                 先判断输入信息是否符合规范
                if (edPhone.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "电话号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!CheckFormat.isMobileNO(edPhone.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (edCode.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabling the button stops a second submit while the request is running. Each
                // exit path re-enables it: missing permission, IM success or error, a server
                // failure and a network error.
                loginGo.setEnabled(false);
                // When either location permission is missing, the popup from requestPhoto is shown
                // instead of logging in.
                PackageManager pm = getPackageManager();
                boolean permission1 = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION", "com.velvetro.tmmd"));
                boolean permission2 = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.ACCESS_FINE_LOCATION", "com.velvetro.tmmd"));
                if (permission1 && permission2) {
                    postLogin();
                } else {
                    // Re-enabled here because no request was started.
                    loginGo.setEnabled(true);
                    requestPhoto();

                }

            }
        });

        // Registration uses the same location-permission gate. The analytics event is sent only
        // when RegisterActivity is actually opened.
        mllRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager pm = getPackageManager();
                boolean permission1 = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION", "com.velvetro.tmmd"));
                boolean permission2 = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.ACCESS_FINE_LOCATION", "com.velvetro.tmmd"));
                if (permission1 && permission2) {
                    RegisterActivity.openActivity(LoginActivity.this, RegisterActivity.class, null);
                    //调用JSdk注册事件用于统计数据，每次点击注册按钮都会调用一次；
                    CountEvent event = new CountEvent("registerEvent");
                    JAnalyticsInterface.onEvent(LoginActivity.this, event);

                } else {
                    requestPhoto();
                }


            }
        });


        //微信
        imgLoginWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weixin login starts here. Its outcome reaches this screen later through the
                // EventBus events handled in toRed, not through a return value.
                PackageManager pm = getPackageManager();
                boolean permission1 = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION", "com.velvetro.tmmd"));
                boolean permission2 = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.ACCESS_FINE_LOCATION", "com.velvetro.tmmd"));
                if (permission1 && permission2) {
                    WXEntryActivity.loginWeixin(LoginActivity.this, App.sApi);
                } else {
                    requestPhoto();
                }
            }
        });
        //QQ
        imgLoginQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PackageManager pm = getPackageManager();
                boolean permission1 = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION", "com.velvetro.tmmd"));
                boolean permission2 = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.ACCESS_FINE_LOCATION", "com.velvetro.tmmd"));
                if (permission1 && permission2) {
                    // "get_simple_userinfo" is the scope requested from the QQ SDK. The result
                    // goes to iUiListener.
                    App.mTencent.login(LoginActivity.this, "get_simple_userinfo", iUiListener);
                } else {
                    requestPhoto();
                }

            }
        });
    }


    /*执行登录的请求能够获得到用户信息并储存本地*/
    private void postLogin() {
        // Sends the phone, the code and device details to the login endpoint. On success it signs
        // into IM with the returned uid and sign before saving anything. A failed IM login
        // therefore leaves preferences untouched and stays on this screen.
        showProgress();

        // The "" + prefix turns the field text into a plain String.
        Map<String, String> map = new HashMap<>();
        map.put("account", "" + edPhone.getText().toString());
        map.put("code", "" + edCode.getText().toString());
        //与clientID生成相关
        map.put("clientId", edPhone.getText().toString() + DateUtil.getTime13());
        //设备类型
        map.put("deviceType", "Android");
        //具体设备名称，例如小米5，小米画, 三星s7等
        map.put("deviceName", Build.BRAND + ":" + Build.MODEL);

        // deviceName is Build.BRAND and Build.MODEL joined by a colon, for example "brand:model".
        // clientId is the phone text with DateUtil.getTime13() appended directly after it.
        OkGoBase.postNetInfo(this, "https://203.0.113.10:81/app/user/login", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // ReturnUtil.isOk splits the raw response into onSuccess with the payload or
                // onFailure with a message or JSON text. Only onSuccess continues to the IM login.
                ReturnUtil.isOk(LoginActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String t) {
                        // This local User shadows the user field; the callbacks below capture the
                        // local one.
                        User user = new Gson().fromJson(t, User.class);

                        // The IM identifier is the numeric uid turned into a string, for example
                        // uid 42 becomes "42". The server's sign is used as the IM user signature.
                        login(user.getData().getUid() + "", user.getData().getSign(), new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                dismissProgress();
                                //  保存当前用户token
                                ReturnUtil.sharedPreferencesToken(LoginActivity.this,
                                        user.getData().getToken(),
                                        user.getData().getUid() + "",
                                        user.getData().getSign(),
                                        user.getData().getGender(),
                                        user.getData().getType(),
                                        user.getData().getInvitationState(),
                                        user.getData().getAccount(),
                                        user.getData().getYearVip(),
                                        user.getData().getBeautyType());
                                //初始化成功后为了方便，我们需要设置一下 TUIKit 默认的离线推送，否则只能收文本消息
                                final TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
                                settings.setEnabled(true);
                                TIMManager.getInstance().setOfflinePushSettings(settings);

//                              登录成功后改变储存的状态
                                editorMain.putString("Sign", user.getData().getSign());
                                // commit() writes synchronously, so "Sign" and "main" are on disk
                                // before toMainPage finishes this activity.
                                editorMain.putBoolean("main", true);
                                editorMain.commit();
//                              成功后 跳到 mainPage
                                functionIsOk = true;
                                // The button is re-enabled before navigating, so it is usable
                                // again if this screen is shown later.
                                loginGo.setEnabled(true);
                                toMainPage(user);

                            }

                            @Override
                            public void onError(String module, final int errCode, final String errMsg) {
                                dismissProgress();


                                showToast("登录失败,请重新登录");
                                loginGo.setEnabled(true);


                            }
                        });
                    }

                    @Override
                    protected void onFailure(String t) {
                        dismissProgress();
                        loginGo.setEnabled(true);

                        // A failure text containing "code" is treated as JSON and parsed into Msg.
                        // Any other text is shown as is. Status 1005 and every other status both
                        // end by showing msg.getMessage().
                        if (t.contains("code")) {
                            Msg msg = ReturnUtil.gsonFromJson(t, Msg.class);
                            if (msg.getIs_success() == 1005) {
                                showToast(msg.getMessage());
                                return;
                            }
                            showToast(msg.getMessage());
                        } else {
                            showToast(t);
                        }

                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Only the progress dialog and the button are handled here; any user-facing
                // message is left to the superclass's onError.
                super.onError(call, response, e);
                dismissProgress();
                loginGo.setEnabled(true);
            }
        });


    }


    /*IM的登录*/
    public static void login(String identifier, String userSig, final IUIKitCallBack callBack) {
        // Adapts TIMManager's callback to IUIKitCallBack. Success passes null as the data, and
        // errors are tagged with the module name "TUIKit login" together with the SDK's code and
        // description.
        TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError("TUIKit login", code, desc);
            }

            @Override
            public void onSuccess() {
                callBack.onSuccess(null);
            }
        });
    }

    /*获取验证码并改变区分状态*/
    private void getCode() {
        // Asks the server to send a login code to the phone in the field. The caller has already
        // checked the number's format.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("phone", edPhone.getText().toString());
        OkGoBase.postNetInfo(this, "https://203.0.113.10:81/app/common/loginSendMsg", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(LoginActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String t) {
                        // Only a confirmed send starts the countdown. A failure shows the server's
                        // text and leaves the button free for another try.
                        dismissProgress();
                        showToast("验证码已发送,请注意查收");
//                      发送成功后开启计时器
                        verificationCountDownTimer.timerStart(true);
                    }

                    @Override
                    protected void onFailure(String t) {
                        dismissProgress();
                        showToast(t);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network error only closes the progress dialog; no toast is shown and the timer
                // does not start.
                dismissProgress();
            }
        });
    }

    /**
     * Keeps the resend cooldown across screen re-creation, using the static fields FLAG_FIRST_IN
     * and curMillis on VerificationCountDownTimer. Example: if curMillis is 20 s ago, the timer is
     * built for 60000 − 20000 = 40000 ms and started with false. Otherwise a fresh 60 s timer is
     * built and waits for getCode.
     */
    private void initCountDownTimer() {
        //初始化的时候，如果检测到60S间隔时间未到,继续执行定时器
        if (VerificationCountDownTimer.FLAG_FIRST_IN == false && VerificationCountDownTimer.curMillis + 60 * 1000L > System.currentTimeMillis()) {
            // The remaining time is positive here, because the condition above requires curMillis
            // + 60000 to be later than now.
            setCountDownTimer(VerificationCountDownTimer.curMillis + 60 * 1000L - System.currentTimeMillis());
            verificationCountDownTimer.timerStart(false);
        } else
            setCountDownTimer(60 * 1000);
    }

    /*验证码发送时的计时器显示*/
    public void setCountDownTimer(final long countDownTimer) {
        // Replaces the timer field each time it is called. Ticks come every 1000 ms and drive the
        // label of txGetCode.
        verificationCountDownTimer = new VerificationCountDownTimer(countDownTimer, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                txGetCode.setEnabled(false);
                // Integer division rounds the seconds down, for example 39999 ms shows as "39s".
                txGetCode.setText((millisUntilFinished / 1000) + "s");
            }

            // 发送完成后，继续使用点击获取验证码控件
            @Override
            public void onFinish() {
                super.onFinish();
                // When a shortened timer (say 40000 ms) ends, a full 60000 ms timer replaces it,
                // so the next getCode counts a whole minute. A full timer is kept as it is.
                txGetCode.setEnabled(true);
                txGetCode.setText("重新获取验证码");
                //剩余时间的计时结束后，重建完整60秒的计时器
                if (countDownTimer != 60 * 1000)
                    setCountDownTimer(60 * 1000);
            }
        };
    }


    /*QQ登录的回调*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes QQ SDK activity results to iUiListener; this is how the QQ authorization result
        // reaches the listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        if (requestCode == 10100 && requestCode == 11101) {
            Tencent.handleResultData(data, iUiListener);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /*QQ上传给服务器*/
    private void post(String s) {
        // Sends the QQ openid to the server. If the account is known, it follows the same IM-login
        // and save steps as postLogin. If the openid is not yet bound, it opens RelationActivity.
        showProgress();

        HashMap<String, String> params = new HashMap<String, String>();
        //QQ的openId
        params.put("openId", s);
        // clientId is built like the phone login's, with the openid in place of the phone number.
        params.put("clientId", s + DateUtil.getTime13());
        //设备类型
        params.put("deviceType", "Android");
        //具体设备名称，例如小米5，小米画, 三星s7等
        params.put("deviceName", Build.BRAND + ":" + Build.MODEL);
        // Unlike postLogin this uses postHeadNetInfo, and it never disables or re-enables loginGo
        // around the request.
        OkGoBase.postHeadNetInfo(this, "https://203.0.113.10:81/app/user/openIdValid", params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(LoginActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String t) {
                        // On success this mirrors postLogin: IM login, then save the token fields,
                        // enable offline push, write "Sign" and "main", and open the main page.
                        User user = new Gson().fromJson(t, User.class);

                        login(user.getData().getUid() + "", user.getData().getSign(), new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                dismissProgress();
                                //  保存当前用户token
                                ReturnUtil.sharedPreferencesToken(LoginActivity.this,
                                        user.getData().getToken(),
                                        user.getData().getUid() + "",
                                        user.getData().getSign(),
                                        user.getData().getGender(),
                                        user.getData().getType(),
                                        user.getData().getInvitationState(),
                                        user.getData().getAccount(),
                                        user.getData().getYearVip(),
                                        user.getData().getBeautyType());
                                //初始化成功后为了方便，我们需要设置一下 TUIKit 默认的离线推送，否则只能收文本消息
                                final TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
                                settings.setEnabled(true);
                                TIMManager.getInstance().setOfflinePushSettings(settings);

//                              登录成功后改变储存的状态
                                editorMain.putString("Sign", user.getData().getSign());
                                editorMain.putBoolean("main", true);
                                editorMain.commit();
//                              成功后 跳到 mainPage
                                functionIsOk = true;
                                loginGo.setEnabled(true);
                                toMainPage(user);

                            }

                            @Override
                            public void onError(String module, final int errCode, final String errMsg) {
                                dismissProgress();
                                loginGo.setEnabled(true);
                                showToast("登录失败,请重新登录");



                            }
                        });
                    }

                    @Override
                    protected void onFailure(String t) {
                        dismissProgress();

                        // Status 1037 opens RelationActivity with the server's data as "opid", the
                        // type "QQ" and the saved QQ nickname and avatar. Because there is no
                        // return, msg.getMessage() is also shown afterwards. Statuses 1056 and
                        // 1005 show the message and return.
                        if (t.contains("code")) {
                            MsgS msg = ReturnUtil.gsonFromJson(t, MsgS.class);
                            if (msg.getIs_success() == 1037) {
                                Bundle bundle = new Bundle();
                                bundle.putString("opid", msg.getData());
                                bundle.putString("type", "QQ");
                                int g;
                                // "男" maps to 1. Any other value maps to 2, including null when
                                // the profile fetch failed before gender was read.
                                if ("男".equals(gender)) {
                                    g = 1;
                                } else {
                                    g = 2;
                                }
                                bundle.putInt("gender", g);
                                bundle.putString("name", na);
                                bundle.putString("url", url);
                                RelationActivity.openActivity(LoginActivity.this, RelationActivity.class, bundle);
                            } else if (msg.getIs_success() == 1056) {
                                showToast(msg.getMessage());
                                return;
                            } else if (msg.getIs_success() == 1005) {
                                showToast(msg.getMessage());
                                return;
                            }
                            showToast(msg.getMessage());
                        } else {
                            showToast(t);
                        }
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

    /*登录成功后跳转主页*/
    private void toMainPage(User user) {
        // When functionIsOk is set, the invitation state is both posted on EventBus and passed in
        // the bundle to MainActivity. Either way this activity finishes.
        if (functionIsOk) {
            //通知邀请状态
            EventBus.getDefault().post(new BeanImageDelete(user.getData().getInvitationState() + "", "invitationState"));
            //传递state
            Bundle bundleTiaozhuan = new Bundle();
            // The state is passed to MainActivity as a string, for example 0 becomes "0".
            bundleTiaozhuan.putString("invitationState", user.getData().getInvitationState() + "");

//       直接跳转 mainPage
            MainActivity.openActivity(this, MainActivity.class, bundleTiaozhuan);
            finish();
        } else {
            finish();
        }
    }

    /**
     * The result is routed by PermissionGen to the methods annotated with request code 4915, and
     * both of those methods are empty. The location checks in the click handlers therefore never
     * wait on this request.
     */
    private void requestPhotoPermission() {
        PermissionGen.with(this)
                .addRequestCode(4915)
                .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .request();
    }

    @PermissionFail(requestCode = 4915)
    public void requestPhotoFail() {
    }

    @PermissionSuccess(requestCode = 4915)
    public void requestPhotoSuccess() {
    }

    /**
     * Does not ask for permissions again; it shows the popup explaining that location is off.
     */
    private void requestPhoto() {
        openPopupWindowshezhi(edPhone);
    }

    //设置弹出框里面的信息，布局
    private TextView tv_chakanshezhi_mingzi;
    private TextView tv_chakanshezhi_jihui;
    private TextView tv_chakanshezhi_quxiao;
    private TextView tv_chakanshezhi_shiyong;

    private PopupWindow popupWindow_shezhi;

    /**
     * Shows the location-settings popup centered on the screen, anchored to the view it is given.
     * It returns early if one is already showing, so repeated taps do not stack popups.
     */
    private void openPopupWindowshezhi(View view) {
        if (popupWindow_shezhi != null && popupWindow_shezhi.isShowing()) {
            return;
        } else {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_tuichutishi, null);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the popup is full width and as tall as
            // its content.
            popupWindow_shezhi = new PopupWindow(contentView, -1, -2);
            // A background drawable, focus and outside touch together let a tap outside or the
            // back key close the popup.
            popupWindow_shezhi.setBackgroundDrawable(new BitmapDrawable());
            popupWindow_shezhi.setFocusable(true);//点home键或者点击窗口以外的window会dismiss掉窗口
            popupWindow_shezhi.setOutsideTouchable(true);
            popupWindow_shezhi.setAnimationStyle(R.style.PopupWindow);

            popupWindow_shezhi.showAtLocation(view, Gravity.CENTER, 0, -10);
            // Every dismissal, including an outside tap, calls setBackgroundAlpha(1f), undoing the
            // 0.5f set just after showing.
            popupWindow_shezhi.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                    popupWindow_shezhi.dismiss();
                }
            });
            setOnPopupViewClickshezhi(contentView);
            setBackgroundAlpha(0.5f);
        }
    }

    /**
     * Reuses the popup_tuichutishi layout and rewrites its texts for the location prompt. The view
     * with id tv_chakanziliao_mingzi is looked up, but its text is not changed.
     */
    private void setOnPopupViewClickshezhi(View contentView) {

        tv_chakanshezhi_mingzi = (TextView) contentView.findViewById(R.id.tv_chakanziliao_mingzi);
        tv_chakanshezhi_jihui = (TextView) contentView.findViewById(R.id.tv_chakanziliao_jihui);
        tv_chakanshezhi_quxiao = (TextView) contentView.findViewById(R.id.tv_chakanziliao_quxiao);
        tv_chakanshezhi_shiyong = (TextView) contentView.findViewById(R.id.tv_chakanziliao_shiyong);

        tv_chakanshezhi_jihui.setText("无法获取位置信息，请在设置中开启定位服务以看到附近用户");
        tv_chakanshezhi_quxiao.setText("取消");
        tv_chakanshezhi_shiyong.setText("开启");
        tv_chakanshezhi_quxiao.setTextColor(Color.parseColor("#333333"));
        tv_chakanshezhi_shiyong.setTextColor(Color.parseColor("#333333"));


        tv_chakanshezhi_shiyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "开启" button calls NetUtil.toSelfSetting and closes the popup. The "取消"
                // button only closes it.
                NetUtil.toSelfSetting(LoginActivity.this);
                setBackgroundAlpha(1f);
                popupWindow_shezhi.dismiss();
            }
        });


        tv_chakanshezhi_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                popupWindow_shezhi.dismiss();

            }
        });

    }

    /**
     * Handles Weixin-login events on the main thread. Both getIsRed and getType are matched
     * against literal strings, so an event whose strings do not match changes nothing. toMainPage
     * posts a BeanImageDelete too, and it reaches this method as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRed(BeanImageDelete beanImageDelete) {
        if ("weixinlogin".equals(beanImageDelete.getIsRed()) || "WeiXin".equals(beanImageDelete.getIsRed())) {
            // "weixinlogin" in both fields means a Weixin login is in progress: all five controls
            // are locked and the progress dialog is shown. onResume unlocks them.
            if ("weixinlogin".equals(beanImageDelete.getIsRed()) && "weixinlogin".equals(beanImageDelete.getType())) {
                loginGo.setEnabled(false);
                txGetCode.setEnabled(false);
                mllRegister.setEnabled(false);
                imgLoginWeixin.setEnabled(false);
                imgLoginQq.setEnabled(false);
                showProgress();
            } else if ("WeiXin".equals(beanImageDelete.getIsRed())) {
                loginGo.setEnabled(true);
                txGetCode.setEnabled(true);
                mllRegister.setEnabled(true);
                imgLoginWeixin.setEnabled(true);
                imgLoginQq.setEnabled(true);
                dismissProgress();
                //微信没绑定过，跳转绑定页面

                Bundle bundle = new Bundle();
                bundle.putString("opid", beanImageDelete.getType());
                bundle.putString("type", "WeiXin");
                RelationActivity.openActivity(this, RelationActivity.class, bundle);

            }
        } else if ("登录失败".equals(beanImageDelete.getIsRed())) {
            // A "登录失败" event only closes the progress dialog; the controls stay as they are until
            // onResume.
            if ("登录失败".equals(beanImageDelete.getType())) {
                dismissProgress();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables every control each time the screen returns, undoing any lock left by toRed or
        // an unfinished login.
        loginGo.setEnabled(true);
        txGetCode.setEnabled(true);
        mllRegister.setEnabled(true);
        imgLoginWeixin.setEnabled(true);
        imgLoginQq.setEnabled(true);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreateViewAfter, so toRed is not called after this
        // screen is gone.
        EventBus.getDefault().unregister(this);
        // The timer always exists here because onCreateViewAfter built it. Cancelling it stops
        // ticks from updating txGetCode after destroy.
        verificationCountDownTimer.cancel();
        dismissProgress();

    }

    /**
     * Public wrapper that lets other code close this screen.
     */
    public void isFinish() {
        finish();
    }


}
