/*
 * Runs the login landing screen: a looping welcome video or static background, a one-click
 * phone-number login through the JVerification SDK, and links to the agreement, privacy page and
 * guest entry. On creation it pre-fetches the number, shows the agreement dialog on first launch,
 * and sends two switch requests. The request for "1" decides whether the guest button shows. The
 * request for "2" decides between video and images, and its reply is cached in App and in msgS for
 * onRestart. The music-stream mute is tracked in isStreamMuted so setVoiceVolume, initVideoView
 * and onStop can mute and unmute in pairs.
 */
package com.velvetro.tmmd.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.HttpCallBack;
import com.velvetro.tmmd.base.ModelFactory;
import com.velvetro.tmmd.base.MsgS;
import com.velvetro.tmmd.eventbus.Event;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.login.business.LoginBusiness;
import com.velvetro.tmmd.ui.mycenter.activity.WebTravelActivity;
import com.velvetro.tmmd.ui.mycenter.buiness.SwitchBusiness;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.SPUtils;
import com.velvetro.tmmd.util.UpDateUtils;
import com.velvetro.tmmd.widget.UserAgreementDialog;

/**
 * 认证页
 */

public class OauthActivity extends BaseActivity {
    /**
     * 超时 15s
     */
    private static final int TIMEOUT = 15 * 1000;

    private static final int LOGIN_CODE_UNSET = -1562;
    private static final String LOGIN_CODE = "login_code";
    private static final String LOGIN_CONTENT = "login_content";
    private static final String LOGIN_OPERATOR = "login_operator";

    private static final String TAG = "OauthActivity";

    private static Bundle savedLoginState = new Bundle();

    /**
     * Wanted mute state for the music stream. It starts true, so the screen opens muted. Tapping
     * videoView flips it, and every call to initVideoView reapplies it.
     */
    private boolean isJy = true;

    /**
     * Whether this screen currently holds a mute on STREAM_MUSIC.
     */
    private boolean isStreamMuted;

    /**
     * 双击退出
     */
    private long exitTime;
    /**
     * Reply of the "2" switch request, taken from App's cache or fetched in postVideoControl.
     * onRestart reads it to choose video or images without a new request while it is set.
     */
    private MsgS msgS;

    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.videoView1)
    VideoView videoView1;
    @BindView(R.id.jyImg)
    ImageView jyImg;
    @BindView(R.id.image_view1)
    ImageView image_view1;
    @BindView(R.id.multiTransformationImg)
    ImageView multiTransformationImg;
    @BindView(R.id.image_view_bg)
    ImageView image_view_bg;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_oauth;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    /**
     * Starts the screen through ActivityUtils using the given context.
     */
    public static void startActivity(Context context) {
        ActivityUtils.startActivity(new Intent(context, OauthActivity.class));
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        // Views are bound before super.onCreateViewAfter, so the bound fields are set before any
        // later step here touches videoView, jyImg or the images.
        ButterKnife.bind(this);
        super.onCreateViewAfter(savedInstanceState);

        // The progress indicator stays up until preLogin reports, which happens after at most 3000
        // ms. The code and message are only logged, so a failed pre-fetch does not stop loginAuth
        // from being tried later.
        showProgress();
        JVerificationInterface.preLogin(this, 3000, new PreLoginListener() {
            @Override
            public void onResult(final int code, final String content) {
                Log.e(TAG, "预取号[" + code + "]message=" + content);
                dismissProgress();
            }
        });

        //第一次进来弹对话框
        if (!"1".equals(SPUtils.getStrSharePre(mContext, "show_one_dialog")))
            new UserAgreementDialog(mActivity).show();

        // The two switch requests are independent: allControl only affects the guest button, and
        // postVideoControl only affects the video and background images.
        allControl();

        postVideoControl();
        /**
         * 检查更新软件
         */
        UpDateUtils.getInstance(mActivity).postUpdatable(false);

    }
    @OnClick({R.id.tv_login, R.id.tourist, R.id.videoView,
            R.id.tv_user_agreement, R.id.tv_privacy_policy
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                loginAuth();
                break;
            case R.id.tourist:
                toMainPage(1);
                break;
            case R.id.videoView:
                // Each tap on the video inverts the wanted mute state and applies it at once,
                // which also swaps the speaker icon.
                isJy = !isJy;
                setVoiceVolume(mContext, isJy);
                break;
            case R.id.tv_user_agreement:
                toWebTravelActivity(5, "https://host.example/web/agreement.html");
                break;
            case R.id.tv_privacy_policy:
                toWebTravelActivity(6, "https://host.example/web/privacy.html");
                break;
            default:
                break;
        }
    }

    private void loginAuth() {
        // When checkVerifyEnable returns false, the SDK flow is skipped and the user goes straight
        // to AccountActivity.
        boolean isSetting = JVerificationInterface.checkVerifyEnable(this);
        if (!isSetting) {
            AccountActivity.startActivity(this);
            return;
        }

        showProgress();
        final LoginSettings settings = new LoginSettings();
        settings.setAutoFinish(true);//设置登陆完成后是否自动关闭授权页
        settings.setTimeout(TIMEOUT);//设置超时时间，单位毫秒
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {

            }
        });
        // The custom UI is installed before loginAuth so that the auth page opened by this call
        // uses it.
        setUIConfig();
        JVerificationInterface.loginAuth(this, settings, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, final String operator) {
                dismissProgress();
                // Only code 6000 goes on to the server login with content as the token. Any other
                // code except 6002 opens AccountActivity, and 6002 just leaves the user on this
                // screen.
                if (code == 6000) {
                    LogUtils.e(TAG, "code=" + code + " ,operator=" + operator);
                    OneClickLogin(content);

                } else {
                    LogUtils.e(TAG, "code=" + code + ", message=" + content);
                    if (code != 6002) {
                        AccountActivity.startActivity(OauthActivity.this);
                    }
                }
            }
        });
    }

    private void setUIConfig() {
        //自定义授权布局
        JVerifyUIConfig portraitConfig = getPortraitConfig();
        // Passes the portrait config together with a second config built from an empty Builder.
        JVerificationInterface.setCustomUIWithConfig(portraitConfig, new JVerifyUIConfig.Builder().build());
    }

    private JVerifyUIConfig getPortraitConfig() {
        JVerifyUIConfig.Builder config = new JVerifyUIConfig.Builder();

        // Shows the auth page as a 305 by 395 dialog with zero x and y offsets and the final flag
        // false.
        config.setDialogTheme(305, 395, 0, 0, false);

        // Text link added at the bottom centre, 60 dp above the bottom edge, that leads to the
        // other-number login.
        TextView mSwitchBtn = new TextView(this);
        mSwitchBtn.setText("其它号码登录");
        mSwitchBtn.setTextSize(16);
        mSwitchBtn.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switchParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        switchParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        switchParams.setMargins(0, 0, 0, AllUtils.dp2px(this, 60));
        mSwitchBtn.setLayoutParams(switchParams);

        // An 18 by 18 dp close icon pinned to the top-right corner, 20 dp in from the top and
        // right edges.
        ImageView mExitBtn = new ImageView(this);
        mExitBtn.setImageResource(R.mipmap.one_login_icon_close);
        RelativeLayout.LayoutParams exitParams = new RelativeLayout.LayoutParams(
                AllUtils.dp2px(this, 18), AllUtils.dp2px(this, 18));
        exitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        exitParams.setMargins(0,AllUtils.dp2px(this, 20),AllUtils.dp2px(this, 20),0);
        mExitBtn.setLayoutParams(exitParams);

        return config//导航栏
                .setNavColor(0xff0086d0)//导航栏颜色
                .setNavText("登录")//导航栏标题文字内容
                .setNavTextColor(Color.WHITE)//导航栏标题文字颜色
                .setLogoWidth(100)//logo宽度dp
                .setLogoHeight(100)//logo高度dp
                .setLogoHidden(false)//是否隐藏logo
                .setLogoOffsetY(35)//logo的y偏移量
                // 号码栏
                .setNumberColor(0xff000000)//号码字体颜色
                .setNumberSize(30)//dp
                .setNumberTextBold(true)//是否粗体
                .setNumFieldOffsetY(140)
                // 标语栏
                .setSloganTextColor(0xff8d8d8d) //标语文字颜色
                .setSloganOffsetY(187) //标语y偏移量
                // 登录按钮
                .setLogBtnText("一键登录")//登录按钮文字
                .setLogBtnTextSize(20)//登录按钮文字大小 dp
                .setLogBtnTextColor(Color.WHITE)//登录按钮文字颜色
                .setLogBtnImgPath("radius_main_blue_bg")//登录按钮背景
                .setLogBtnOffsetY(235) //登录按钮y偏移量
                .setLogBtnHeight(48) //登录按钮高度dp
                .setLogBtnWidth(232) //登录按钮宽度
// 隐私条款相关
                .setPrivacyCheckboxHidden(true)//隐藏隐私条款勾选框
                .setPrivacyWithBookTitleMark(true) //隐私条款名称带书名号
                .setPrivacyText("我已阅读并同意", "和", "、", "并使用本机号码登录") //隐私条款文字内容
                .setAppPrivacyOne("《隐私协议》", "https://host.example/web/privacy.html") //隐私条款名称及其链接
                .setPrivacyTextSize(12)//隐私条款字体大小 dp
                .setPrivacyOffsetY(8)//隐私条款y偏移量
                .setPrivacyTextWidth(232) //隐私条款宽度dp
                .setAppPrivacyColor(ContextCompat.getColor(this, R.color.color_7e7e7e), ContextCompat.getColor(this, R.color.color_main))// 设置隐私条款的基础文字颜色和协议文字颜色
// 自定义View
                .addCustomView(mSwitchBtn, false, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context mContext, View view) {
                        // 参数 true -> 立即关闭授权页面
                        JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                            @Override
                            public void onResult(int i, String s) {
                                LogUtils.i(TAG, "[dismissLoginAuthActivity] code = " +i+" desc = "+s);
                                // AccountActivity starts inside the dismiss callback, so it opens
                                // only after the auth page has been closed.
                                AccountActivity.startActivity(OauthActivity.this);
                            }
                        });
                    }
                })
                .addCustomView(mExitBtn, false, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context mContext, View view) {
                        // Closing only dismisses the auth page; unlike the switch link, it opens
                        // no other screen, so the user returns here.
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                })
                .setPrivacyState(true)
                .build();
    }

    /**
     * 一键登录
     */
    private void OneClickLogin(String trim) {

        // Sends the SDK token to LoginBusiness with the flag true. What happens after the login
        // succeeds is handled there, not in this screen.
        ModelFactory.getModel(LoginBusiness.class)
                .postVisitorControl(this, trim, true);

    }

    /**
     * Applies the wanted mute state and sets jyImg to the matching off or on icon. Any exception,
     * for example from the audio service, is only printed.
     */
    private void setVoiceVolume(Context context, Boolean isMute) {
        try {
            // 设置全局静音
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // setStreamMute is called only when the wanted state differs from the tracked one. For
            // example, calling this twice with true issues one mute, so a single later call with
            // false undoes it.
            if (isMute != isStreamMuted) {
                am.setStreamMute(AudioManager.STREAM_MUSIC, isMute);
                isStreamMuted = isMute;
            }
            if (isMute) {
                jyImg.setImageResource(R.mipmap.btn_voice_guan);
            } else {
                jyImg.setImageResource(R.mipmap.btn_voice_kai);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化视频
     */
    private void initVideoView() {
        // The mute state is applied before playback starts, so the video never begins with sound
        // the user had switched off.
        setVoiceVolume(mContext, isJy);
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.welcome);
        videoView.setVideoURI(uri);
        videoView1.setVideoURI(uri);
        // Each view restarts itself when playback completes, so both play the same raw welcome
        // clip in an endless loop.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();//继续播放
            }
        });
        videoView1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView1.start();//继续播放
            }
        });
        videoView.start();
        videoView1.start();
    }

    /**
     * 权限控制
     */
    private void allControl() {
        // Asks the switch endpoint for "1". Only the reply data "adopt" shows the tourist button;
        // any other value hides it.
        ModelFactory.getModel(SwitchBusiness.class).postVisitorControl(this, "1", false,
                new HttpCallBack<MsgS>() {
                    @Override
                    public void onSuccess(MsgS msgS) {
                        if ("adopt".equals(msgS.getData())) {
                            findViewById(R.id.tourist).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.tourist).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure only the base handling runs, so the tourist button keeps its
                        // layout visibility.
                        super.onFailure(msg);
                    }
                });
    }

    /**
     * 注册审核视频控制
     */
    private void postVideoControl() {
        // The cached App reply is used when present, so the "2" request is sent at most once while
        // App holds a reply. Only "adopt1" or "adopt2" starts the video and hides both images; any
        // other value shows the images.
        if (App.getInstance().msgS != null) {
            msgS = App.getInstance().msgS;
            if ("adopt1".equals(msgS.getData()) || "adopt2".equals(msgS.getData())) {
                initVideoView();
                image_view_bg.setVisibility(View.GONE);
                image_view1.setVisibility(View.GONE);
            } else {
                image_view_bg.setVisibility(View.VISIBLE);
                image_view1.setVisibility(View.VISIBLE);
            }
        } else {
            // With no cached reply, the request is sent. The reply is stored both in App, for
            // later screens, and in msgS, for onRestart here.
            ModelFactory.getModel(SwitchBusiness.class).postVisitorControl(this, "2", false,
                    new HttpCallBack<MsgS>() {
                        @Override
                        public void onSuccess(MsgS msgS) {
                            App.getInstance().msgS = msgS;
                            OauthActivity.this.msgS = msgS;
                            if ("adopt1".equals(msgS.getData())||"adopt2".equals(msgS.getData())) {
                                initVideoView();
                                image_view_bg.setVisibility(View.GONE);
                                image_view1.setVisibility(View.GONE);
                            } else {
                                image_view_bg.setVisibility(View.VISIBLE);
                                image_view1.setVisibility(View.VISIBLE);
                            }

                        }

                        @Override
                        public void onFailure(String msg) {
                            super.onFailure(msg);
                        }
                    });
        }
    }

    /**
     * WebTravelActivity receives the page type under "type" and the address under "MsgUrl"; the
     * agreement uses 5 and the privacy page uses 6.
     */
    private void toWebTravelActivity(int code, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", code);
        bundle.putString("MsgUrl", url);
        WebTravelActivity.openActivity(this, WebTravelActivity.class, bundle);
    }

    /**
     * 进入首页
     */
    private void toMainPage(int type) {
        // The same type is written under both "visitorTYpe" and "gender". The guest button passes
        // 1, and this screen finishes after MainActivity starts.
        SPUtils.setSharePre(mContext, "visitorTYpe", type);
        SPUtils.setSharePre(mContext, "gender", type);
        MainActivity.startActivity(mContext);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // exitTime starts at 0, so the first Back press always shows the toast and records the
            // time. For example, a second press 1500 ms later finishes and exits the app, while a
            // press 2500 ms later only shows the toast again.
            if ((System.currentTimeMillis() - exitTime) >= 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                App.getInstance().exit();
            }
            // Back is always consumed here, so the default finish never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Any EVENT_CLOSE_LOGIN event closes this screen.
        if (event.getCode() == AllUtils.EVENT_CLOSE_LOGIN) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        // With a stored reply, the video is restarted from scratch because onStop stopped
        // playback. Restarting it also mutes the stream again if isJy is still true.
        if (msgS != null) {
            if ("adopt1".equals(msgS.getData()) || "adopt2".equals(msgS.getData())) {
                initVideoView();
                image_view_bg.setVisibility(View.GONE);
                image_view1.setVisibility(View.GONE);
            } else {
                image_view_bg.setVisibility(View.VISIBLE);
                image_view1.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a reply, image_view1 is shown while the switch request runs again.
            image_view1.setVisibility(View.VISIBLE);
            postVideoControl();
        }

        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Both players are stopped here, which is why onRestart calls initVideoView instead of
        // resuming playback.
        videoView.stopPlayback();
        videoView1.stopPlayback();
        // Gives the music stream back while this screen is hidden; initVideoView mutes it again.
        if (isStreamMuted) {
            setVoiceVolume(mContext, false);
        }
        super.onStop();
    }
}
