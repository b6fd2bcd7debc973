/*
 * Drives the settings screen: onCreateViewAfter reads a MeModel passed as the "data" extra, shows
 * a masked account, sets the phone-visibility and notification switches, then attaches their
 * listeners. onViewClicked sends each row tap to another screen, a dialog or an action. The phone
 * switch posts its new state through setSee, which reverts the switch quietly on failure, while
 * the notification switch only writes a per-account preference. Sharing opens a bottom popup whose
 * buttons load the head image through Glide and pass it to share. Logging out runs the server
 * request, then the IM logout, and clears local login state only after both succeed.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.Config;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.base.okhttp.CallBack;
import com.velvetro.tmmd.base.okhttp.HttpClient;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.login.activity.OauthActivity;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.MeModel;
import com.velvetro.tmmd.util.GlideCacheUtil;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.SPUtils;
import com.velvetro.tmmd.util.WxShareUtils;
import com.velvetro.tmmd.api.URLConfig;
import com.tencent.qcloud.tim.uikit.other.DefaultInfoDialog;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.callback.StringCallback;
import com.suke.widget.SwitchButton;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe: 设置
 */

public class SetActivity extends BaseActivity {

    /**
     * Buttons of the popup_more layout, looked up again each time that popup is built.
     */
    private TextView btnCancel, btnCance2;
    /**
     * The logout popup built by openTab2PopupWindow, kept so that a call while it is showing does
     * nothing.
     */
    private PopupWindow popupWindowDiary;
    /**
     * Null when the screen was opened without a MeModel extra; code that reads it checks for null
     * first, except share, whose callers check.
     */
    private MeModel mMyCenterInfo;//数据
    /**
     * Kept to refuse a second share popup while one is showing.
     */
    private PopupWindow popupWindowShare;

    /**
     * Views of the share popup, reassigned each time the popup is built.
     */
    private LinearLayout ll_weixin;
    private LinearLayout ll_weixinpengyouquan;
    private TextView tv_quxiao;

    @BindView(R.id.tv_cache)
    TextView mTvCache;

    /**
     * 手机开关
     */
    @BindView(R.id.sw_phone)
    SwitchButton sw_phone;
    /**
     * 消息开关
     */
    @BindView(R.id.sw_news)
    SwitchButton sw_news;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_set;
    }


    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getSerializable("data") instanceof MeModel) {
                mMyCenterInfo = (MeModel) getIntent().getExtras().getSerializable("data");
                ((TextView) findViewById(R.id.phone)).setText(mMyCenterInfo.getData().getAccount().substring(0, 3) + "****" + mMyCenterInfo.getData().getAccount().substring(7));
                // The privacy row is shown only when ReturnUtil.getGender returns 2.
                findViewById(R.id.rl_my_center_secure_privacy).setVisibility(ReturnUtil.getGender(mContext) == 2 ? View.VISIBLE : View.GONE);

                sw_phone.setChecked(mMyCenterInfo.getData().getAgreeSee() == 1);
                // The notification flag is stored per account under news_notice_ plus the account,
                // and reads as true when it was never set.
                sw_news.setChecked(SPUtils.getBooleanSharePre(mActivity, "news_notice_" + mMyCenterInfo.getData().getAccount(), true));
            }
        }

        // Listeners are attached after the initial setChecked calls, so loading the saved state
        // neither posts to the server nor rewrites the preference.
        sw_phone.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                // Checked sends 1 and unchecked sends 2; the switch has already moved, and setSee
                // moves it back if the request fails.
                setSee(1);
            } else {
                setSee(2);
            }
        });
        sw_news.setOnCheckedChangeListener((view, isChecked) -> {
            // Without a MeModel there is no account to key the preference, so the change is only
            // visual.
            if (mMyCenterInfo == null) {
                return;
            }
            if (isChecked) {
                SPUtils.setBooleanSharePre(mActivity, "news_notice_" + mMyCenterInfo.getData().getAccount(), true);
            } else {
                SPUtils.setBooleanSharePre(mActivity, "news_notice_" + mMyCenterInfo.getData().getAccount(), false);
            }
        });

        // Shows the size GlideCacheUtil reports at open; the cache dialog later sets it to 0KB
        // without recomputing.
        mTvCache.setText(GlideCacheUtil.getInstance().getCacheSize(this));
    }


    @OnClick({R.id.btn_back, R.id.rl_my_center_fenxiang, R.id.rl_my_center_bangzhu, R.id.rl_my_center_huancun,
            R.id.rl_zxdl, R.id.update_phone, R.id.tv_login, R.id.ll_black_list, R.id.rl_my_center_guanyu, R.id.rl_my_center_secure_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.update_phone://绑定手机号
                ModifyPhoneActivity.openActivity(this, ModifyPhoneActivity.class, null);
                break;
            case R.id.rl_zxdl: //注销
                CancellationActivity.openActivity(mActivity, CancellationActivity.class, null);
                break;
            case R.id.tv_login:  //退出账号
                // Nothing happens until the dialog is confirmed.
                new DefaultInfoDialog(mActivity, "退出当前登录账号？", "退出登录", true,
                        R.mipmap.icon_default_dialog_tcdl, R.mipmap.icon_default_dialog_bg,
                        () -> {
                            // The logout request is only started here. Conversations are destroyed
                            // once the server and IM logouts succeed.
                            postLoginout();
                        }).show();
                break;
            case R.id.rl_my_center_bangzhu:
                // Help and share taps each record a JAnalytics count event before opening the next
                // screen or popup.
                CountEvent event = new CountEvent("helpFeedbackEven");
                JAnalyticsInterface.onEvent(mContext, event);

                QuestionFeedbackActivity.openActivity(this, QuestionFeedbackActivity.class, null);
                break;
            case R.id.rl_my_center_fenxiang:
                CountEvent event1 = new CountEvent("shareEvent");
                JAnalyticsInterface.onEvent(mContext, event1);

                // The share popup is anchored at the bottom of the activity's content view.
                sharePopupWindow(getContentView());
                break;
            case R.id.ll_black_list://黑名单
                BlackListActivity.openActivity(mActivity, BlackListActivity.class, null);
                break;
            case R.id.rl_my_center_guanyu://关于
                AboutActivity.openActivity(this, AboutActivity.class, null);
                break;
            case R.id.rl_my_center_secure_privacy://隐私设置
                SecurePrivacyActivity.openActivity(this, SecurePrivacyActivity.class, null);
                break;
            case R.id.rl_my_center_huancun:
                new DefaultInfoDialog(mActivity, "清除缓存？", "清除", true,
                        R.mipmap.icon_default_dialog_qchc, R.mipmap.icon_default_dialog_bg,
                        () -> {
                            // Clears Glide's caches three ways, then the picture selector's image
                            // cache directory; the label is set to 0KB directly instead of asking
                            // GlideCacheUtil again.
                            GlideCacheUtil.getInstance().clearImageAllCache(mContext);
                            GlideCacheUtil.getInstance().clearImageDiskCache(mContext);
                            GlideCacheUtil.getInstance().clearImageMemoryCache(mContext);

                            PictureFileUtils.deleteCacheDirFile(mContext, PictureMimeType.ofImage());

                            mTvCache.setText("0KB");
                        }).show();
                break;
        }
    }

    //提交手机号可见开关，失败时还原开关状态
    private void setSee(int status) {
        // The progress dialog is dismissed on every reply path below: server success, server
        // refusal and network error.
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        // The server takes the status as a string, 1 or 2.
        map.put("agreeSee", String.valueOf(status));
        OkGoBase.postHeadNetInfo(this, "https://api.example//app/personCenter/agreeSee",
                map, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String s) {
                                dismissProgress();
                                LogUtils.e("资料详情数据---- " + s);
                                // Confirms the switch to the state that was sent and updates the
                                // cached MeModel, so this screen's copy matches the server.
                                sw_phone.setChecked(status == 1);
                                if (mMyCenterInfo != null) {
                                    mMyCenterInfo.getData().setAgreeSee(status);
                                }
                                // Screens subscribed on EventBus are notified with a
                                // BeanImageDelete event.
                                EventBus.getDefault().post(new BeanImageDelete("shuaxin", "shuaxin"));
                            }

                            @Override
                            protected void onFailure(String msg) {
                                dismissProgress();
                                showToast(msg);
                                // Example: turning the switch on sends 1; if refused, the switch
                                // goes back to off without firing the listener, so no second
                                // request is sent.
                                setCheckedQuietly(sw_phone, !(status == 1));
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgress();
                        // A network failure reverts the switch the same way but shows no message
                        // of its own.
                        setCheckedQuietly(sw_phone, !(status == 1));
                    }
                });
    }

    /**
     * Sets a switch without its animation: SwitchButton calls its listener when an animated change
     * ends, so a revert would send the change again (and again, while the server refuses).
     */
    static void setCheckedQuietly(SwitchButton button, boolean checked) {
        button.setEnableEffect(false);
        button.setChecked(checked);
        // Effect is turned back on so later taps by the user still animate.
        button.setEnableEffect(true);
    }

    //底部弹出分享布局
    private void sharePopupWindow(View view) {
        if (popupWindowShare != null && popupWindowShare.isShowing()) {
            return;
        } else {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_share, null);
            popupWindowShare = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable together with focusable and outside-touchable lets a tap
            // outside or the back key close the popup.
            popupWindowShare.setBackgroundDrawable(new BitmapDrawable());
            popupWindowShare.setFocusable(true);
            popupWindowShare.setOutsideTouchable(true);
            popupWindowShare.setAnimationStyle(R.style.PopupWindowXia);
            popupWindowShare.showAtLocation(view, Gravity.BOTTOM, 0, 0);//setOutsideTouchable点击外面消失

            // However the popup closes, the dimming applied below is undone here.
            popupWindowShare.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                    popupWindowShare.dismiss();
                }
            });
            setsharePopupViewClick(contentView);
            // Dims the activity to half opacity while the popup shows.
            setBackgroundAlpha(0.5f);  //设置屏幕透明度

        }
    }

    private void setsharePopupViewClick(View view) {
        ll_weixin = view.findViewById(R.id.ll_weixin);
        ll_weixinpengyouquan = view.findViewById(R.id.ll_weixinpengyouquan);
        tv_quxiao = view.findViewById(R.id.tv_quxiao);


        // Both share buttons behave alike except for the scene passed to share, 0 here and 1
        // below; with no MeModel the tap does nothing and the popup stays open.
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMyCenterInfo != null) {
                    showProgress();
                    // Loads the head image as a bitmap for the thumbnail; a failed load still
                    // shares, with a null thumbnail.
                    Glide.with(mActivity).asBitmap().load(mMyCenterInfo.getData().getHeadImg())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    dismissProgress();
                                    share(resource, 0);

                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    dismissProgress();
                                    share(null, 0);
                                }
                            });

                    // The popup closes at once while the image is still loading; the progress
                    // dialog covers the wait.
                    setBackgroundAlpha(1f);
                    popupWindowShare.dismiss();
                }
            }
        });
        ll_weixinpengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMyCenterInfo != null) {
                    showProgress();
                    Glide.with(mActivity).asBitmap().load(mMyCenterInfo.getData().getHeadImg())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    dismissProgress();
                                    share(resource, 1);

                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    dismissProgress();
                                    share(null, 1);
                                }
                            });

                    setBackgroundAlpha(1f);
                    popupWindowShare.dismiss();
                }
            }
        });
        // Cancel only closes the popup and restores the dimming.
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                popupWindowShare.dismiss();
            }
        });

    }

    /** The app's page to a WeChat chat (scene 0) or moments (1), with my head image as its thumbnail. */
    private void share(Bitmap thumb, int scene) {
        // Passes URLConfig.HOST, the app name and the nickname; it dereferences mMyCenterInfo, so
        // it must only be called after the null check its callers make.
        WxShareUtils.shareWeb(mActivity, Config.WEIXIN_APP_ID, URLConfig.HOST, getString(R.string.app_name),
                mMyCenterInfo.getData().getNickName(), thumb, scene);
    }

    //底部弹出android原生布局

    //退出登录
    private void openTab2PopupWindow(View view) {
        if (popupWindowDiary != null && popupWindowDiary.isShowing()) {
            return;
        } else {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_more, null);
            popupWindowDiary = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowDiary.setBackgroundDrawable(new BitmapDrawable());
            popupWindowDiary.setFocusable(true);
            popupWindowDiary.setOutsideTouchable(true);
            popupWindowDiary.setAnimationStyle(R.style.PopupWindowXia);
            popupWindowDiary.showAtLocation(view, Gravity.BOTTOM, 0, 0);//setOutsideTouchable点击外面消失

            popupWindowDiary.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                    popupWindowDiary.dismiss();
                }
            });
            setOnTab2PopupViewClick(contentView);
            setBackgroundAlpha(0.5f);  //设置屏幕透明度

        }
    }

    private void setOnTab2PopupViewClick(View view) {
        btnCancel = view.findViewById(R.id.btnCancel);
        btnCance2 = view.findViewById(R.id.btnCance2);


        // The layout's first button is relabelled at runtime for logout.
        btnCancel.setText("退出登录");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the logout dialog: local conversations are destroyed once the
                // logout succeeds.
                postLoginout();
                setBackgroundAlpha(1f);
                // The popup closes right away; the logout reply is handled inside postLoginout.
                popupWindowDiary.dismiss();

            }
        });
        btnCance2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setBackgroundAlpha(1f);
                popupWindowDiary.dismiss();
            }
        });


    }


    /**
     * 退出
     */
    private void postLoginout() {
        showProgress();
        // The request carries no parameters of its own; an empty map is sent.
        HashMap<String, Object> map = new HashMap<>();
        HttpClient.postStr(mContext, "https://api.example//app/user/loginOut",
                map, new CallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.e("退出数据  --- " + s);
                        ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                            @Override
                            protected void onSuccess(String s) {
                                // Push is stopped on every server reply path, success or not, if
                                // the activity is still alive; only a successful IM logout clears
                                // the rest.
                                if (!isDestroy(mActivity)) {
                                    JPushInterface.stopPush(mActivity);
                                }
                                TIMManager.getInstance().logout(new TIMCallBack() {
                                    @Override
                                    public void onError(int code, String desc) {
                                        // If the IM logout fails, login data, conversations and
                                        // this screen stay as they are so the user can retry,
                                        // though push has already been stopped.
                                        dismissProgress();
                                        showToast("退出登录失败，请重试");
                                    }

                                    @Override
                                    public void onSuccess() {
                                        dismissProgress();
                                        showToast("退出成功");
                                        // Order matters: saved login is cleared, conversations are
                                        // destroyed before TUIKit is uninitialised, and the login
                                        // screen is started before MainActivity and this screen
                                        // finish, so a screen is already starting when the others
                                        // close.
                                        ReturnUtil.clearLogin(mActivity);
                                        ReturnUtil.sharedPreferencesMain(mActivity, false);
                                        ConversationManagerKit.getInstance().destroyConversation();
                                        TUIKit.unInit();
                                        OauthActivity.startActivity(mActivity);
                                        App.getInstance().finishActivity(MainActivity.class);
                                        mActivity.finish();
                                    }
                                });
                            }

                            @Override
                            protected void onFailure(String msg) {
                                if (!isDestroy(mActivity)) {
                                    JPushInterface.stopPush(mActivity);
                                }
                                dismissProgress();
                                showToast(msg);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        super.onFailure(errorMsg);
                        // On a network failure nothing local is cleared and this code shows no
                        // message; only push is stopped and the progress closed.
                        if (!isDestroy(mActivity)) {
                            JPushInterface.stopPush(mActivity);
                        }
                        dismissProgress();
                    }
                });
    }


}
