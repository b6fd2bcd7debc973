/*
 * Splash screen that decides where a user lands after launch, based on the "main" flag in default
 * shared preferences. When the flag is set, onCreate first posts to the loginInfo endpoint and
 * stores the returned user data through ReturnUtil; after that, or straight away when the flag is
 * clear, message 1 reaches the handler. The handler calls LoginActivity.login with the stored uid
 * and sign and opens MainActivity on success, or sends the user to LoginActivity on any failure.
 * Back presses are swallowed, and the start button goes directly to login.
 */
package com.velvetro.tmmd;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.homePage.model.UserInfo;
import com.velvetro.tmmd.ui.login.LoginActivity;
import com.velvetro.tmmd.util.ReturnUtil;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 已废弃
 *
 */
@Deprecated
public class LunchActivity extends AppCompatActivity {

    /**
     * Opened in onCreate; the handler reads the "main" flag from it, so no message may be handled
     * before onCreate has assigned it.
     */
    public SharedPreferences sprfMain;
    public SharedPreferences.Editor editorMain;
    UserInfo info;
    /**
     * Created on the thread that builds the activity, so the callback and the navigation it starts
     * run on the UI thread. Only what == 1 is acted on; returning false lets the Handler's own
     * handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    //判断获取的tkoen 是否失效
                    if (sprfMain.getBoolean("main", false)) {
                        //已经登录
                        LoginActivity.login(ReturnUtil.getUid(LunchActivity.this), ReturnUtil.getSign(LunchActivity.this),new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {

                                // Must be set before toMainPage, which opens MainActivity only
                                // when this flag is true.
                                functionIsOk = true;
                                toMainPage();
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                functionIsOk = false;

                                // Any login error, whatever errCode, leads back to LoginActivity,
                                // and finish() keeps the splash out of the back stack.
                                Toast.makeText(LunchActivity.this, "登录失效,请重新登录", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(LunchActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                    } else {
                        // No saved login: go straight to the login screen.
                        Intent intent = new Intent(LunchActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    break;
            }
            return false;
        }
    });

    /**
     * Lets other code open this screen without holding an Activity; ActivityUtils chooses the
     * context the intent is started from.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LunchActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is added before super.onCreate and setContentView so the window
        // starts without a status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏显示
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        sprfMain = PreferenceManager.getDefaultSharedPreferences(LunchActivity.this);
        editorMain = sprfMain.edit();
        // isFirstIn is written true on every launch of this screen.
        editorMain.putBoolean("isFirstIn", true);
        editorMain.apply();
        // With a saved login the server data is refreshed first, and message 1 is sent only once
        // that succeeds, so the uid and sign read by the handler are the ones just stored.
        if(sprfMain.getBoolean("main", false)){
            postLogininfo();
        }else{
            // A zero delay still queues the message, so the handler runs after onCreate returns
            // rather than inside it.
            handler.sendEmptyMessageDelayed(1, 0);
        }



    }


    /**
     * 校对信息
     */
    private void postLogininfo() {
        //校对
        String url = "https://203.0.113.1:81" + "/app/user/" + "loginInfo";
        // No parameters are put in the request map.
        HashMap hashMap=new HashMap();

        OkGoBase.postHeadNetInfo(LunchActivity.this, url, hashMap, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // ReturnUtil.isOk inspects the reply body and calls onSuccess or onFailure
                // accordingly.
                ReturnUtil.isOk(LunchActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        info = ReturnUtil.gsonFromJson(s, UserInfo.class);
                        // Persists token, uid, sign and profile fields; uid is turned into a
                        // String by appending an empty string.
                        ReturnUtil.sharedPreferencesToken(LunchActivity.this, info.getData().getToken(), info.getData().getUid() + "",
                                info.getData().getSign(), info.getData().getGender(), info.getData().getType(), info.getData().getInvitationState(), info.getData().getAccount(), info.getData().getYearVip(), info.getData().getBeautyType());
                        // The flow continues to the handler's login step only after the data is
                        // stored.
                        handler.sendEmptyMessageDelayed(1, 0);

                    }

                    @Override
                    protected void onFailure(String s) {

                        // A rejected reply here and a network error in onError below both end at
                        // the login screen.
                        Intent intent = new Intent(LunchActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Intent intent = new Intent(LunchActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();

            }

        });



    }

    /**
     * Written only in the login callbacks of the handler; read by toMainPage.
     */
    boolean functionIsOk = false;
    /*
        主页
    */
    private void toMainPage() {
        if (functionIsOk) {
            Bundle bundle = new Bundle();
            // invitationState is passed as a String, read back from what sharedPreferencesToken
            // stored.
            bundle.putString("invitationState", ReturnUtil.getInvitationState(LunchActivity.this) + "");
            MainActivity.openActivity(LunchActivity.this, MainActivity.class, bundle);
            finish();
        } else {
            finish();
        }
    }


    /*
     *   禁止返回按钮
     * */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming the back key at dispatch level keeps it from reaching onBackPressed, so the
        // user cannot leave the splash while the checks run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }


    /**
     * Bound to tv_start by LunchActivity_ViewBinding; skips every check, opens the login screen
     * and closes this one.
     */
    @OnClick(R.id.tv_start)
    public void onViewClicked() {
        LoginActivity.openActivity(this,LoginActivity.class,null);
        finish();
    }
}
