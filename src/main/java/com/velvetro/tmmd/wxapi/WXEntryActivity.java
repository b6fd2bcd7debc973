package com.velvetro.tmmd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat sign-in: loginWeixin asks the WeChat app for an authorisation code, and the WeChat app
 * answers by opening this screen (by its fixed name), which hands the answer to the sign-in
 * screen over EventBus: ("WeiXin", code) when granted, ("登录失败", "登录失败") otherwise.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** Asks WeChat to authorise the app; without the WeChat app the user is told so. */
    public static void loginWeixin(Activity activity, IWXAPI api) {
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "tmmd_wx_login";
        api.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (App.sApi == null || !App.sApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new BeanImageDelete("WeiXin", ((SendAuth.Resp) resp).code));
        } else {
            EventBus.getDefault().post(new BeanImageDelete("登录失败", "登录失败"));
        }
        finish();
    }
}
