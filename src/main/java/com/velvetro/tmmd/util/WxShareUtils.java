/*
 * Builds a WeChat web-page share and sends it through the WeChat open SDK. It creates an API
 * handle for the app id and stops with a toast when WeChat is not installed. Otherwise it
 * registers the app and wraps the URL, title, description and optional thumbnail into one message,
 * which goes to a chat or to moments.
 */
package com.velvetro.tmmd.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page to WeChat (needs the WeChat app on the device).
 */
public class WxShareUtils {

    /**
     * @param scene 0 a chat (SendMessageToWX.Req.WXSceneSession), 1 moments (WXSceneTimeline)
     */
    public static void shareWeb(Context context, String appId, String url, String title, String description,
                                Bitmap thumb, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信");
            return;
        }
        api.registerApp(appId);
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            // Any thumbnail is scaled to 120 by 120 pixels with filtering before it is attached.
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id joins a fixed prefix with the current time in milliseconds, so shares
        // started in different milliseconds get different ids.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Only 1 selects moments; 0 and every other value fall back to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
