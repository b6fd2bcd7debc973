/*
 * Launch screen that decides where the app goes after a one second delay. On create it fires a
 * threshold request, whose result is stored in App.getInstance().msgS, and starts a background
 * thread running AllUtils.initJsonData; neither is awaited. When the delay ends, a saved login
 * triggers a fresh user request. On success the user and token are saved, and the handler routes
 * onward through AllUtils.startByUser. No saved login, a rejected response or a network error
 * opens OauthActivity and closes this screen.
 */
package com.velvetro.tmmd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.velvetro.tmmd.base.MsgS;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.login.activity.OauthActivity;
import com.velvetro.tmmd.ui.login.model.User;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.velvetro.tmmd.util.SPUtils;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Filled by the user cache response before message 1 is sent, so the handler reads it only
     * after it is set.
     */
    private User user;

    /**
     * Bound to the thread that creates the activity. Message 1 navigates only when the stored
     * "main" flag is true; otherwise the splash stays open.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                boolean isMain = SPUtils.getBooleanSharePre(SplashActivity.this,"main");
                if (isMain){
                    AllUtils.startByUser( user,SplashActivity.this);
                }
            }
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a launcher intent arrives and the app's task already exists, the activity finishes
        // at once, so the running task is shown instead of restarting the startup flow.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_splash);
        SPUtils.setBooleanSharePre(this, "isFirstIn", true);

        postVisitorControl();

        // Started without a join, so the timer below can fire before the data has finished
        // loading.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //省市街的数据在这里  现在初始化
                AllUtils.initJsonData();
            }
        }).start();

        // 延迟对象
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The login check runs after 1000 ms whether or not the threshold request has
                // answered.
                if (ReturnUtil.getMain(SplashActivity.this)) {
                    LogUtils.e("tag", "用户已登陆");
                    // 重新请求用户数据
                    postLoginInfo();
                } else {
                    LogUtils.e("tag", "用户未登陆");
                    OauthActivity.startActivity(SplashActivity.this);
                    finish();
                }
            }
        }, 1000);

    }

    // 门槛费
    public void postVisitorControl() {
        // Sends type 2 with the app's version code and channel. The response is only stored, and
        // nothing on this screen waits for it.
        Map<String, String> maps = new HashMap<>();
        maps.put("type", "2");
        maps.put("version", AllUtils.getVersionCode(this) + "");
        maps.put("channel", AllUtils.getChannel(this));
        OkGoBase.postHeadNetInfo(this, "https://backend.example//app/system/videoControl", maps, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("TAG", "onSuccess:门槛费--- " + s);
                ReturnUtil.isOk(SplashActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String s) {
                        App.getInstance().msgS = GsonUtils.fromJson(s, MsgS.class);
                    }

                    // Failures and network errors leave msgS as it was.
                    @Override
                    protected void onFailure(String err) {
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    private void postLoginInfo() {
        Map<String, String> maps = new HashMap<>();
        OkGoBase.postHeadNetInfo(this, "https://backend.example//app/user/userCache", maps, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ReturnUtil.isOk(SplashActivity.this, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        Log.e("登录数据", "onSuccess: "+data );
                            // The token is saved before message 1 is posted. Even with a delay of
                            // 0, the navigation is queued and runs after this callback returns.
                            user = GsonUtils.fromJson(data, User.class);
                            ReturnUtil.sharedPreferencesToken(SplashActivity.this, user);
                            handler.sendEmptyMessageDelayed(1, 0);
                    }

                    // A rejected response is handled like being logged out.
                    @Override
                    protected void onFailure(String err) {
                        OauthActivity.startActivity(SplashActivity.this);
                        finish();
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                OauthActivity.startActivity(SplashActivity.this);
                finish();
            }
        });
    }

}
