package com.velvetro.tmmd;

/**
 * Keys of the third-party services. The app's own keys are not part of the sources; these
 * name the app's accounts and are what the services would be asked with.
 */
public class Config {

    /** WeChat open platform app id (sign-in, pay, share). */
    public static final String WEIXIN_APP_ID = "wx_tmmd_app";
    /** QQ connect app id (older sign-in screen). */
    public static final String QQ_APP_ID = "tmmd_qq_app";

    /** Baidu AI face service (liveness check): API key, secret key and the licence file. */
    public static final String API_KEY = "tmmd_face_api_key";
    public static final String SECURET_KEY = "tmmd_face_secret_key";
    public static final String licenseID = "tmmd-face-android";
    public static final String licenseFileName = "idl-license.face-android";
}
