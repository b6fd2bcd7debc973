// Stand-in for JiGuang JVerification (one-tap login by the SIM's number; not served, needs a
// carrier network and JiGuang's servers).
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * No carrier network answers here, so the number can never be verified: every call reports
 * that one-tap login is not available and the app takes its phone-number path.
 */
public class JVerificationInterface {

    /** The code the SDK reports when the network does not allow verification. */
    public static final int CODE_UNAVAILABLE = 2016;
    private static final String UNAVAILABLE = "当前网络环境不支持认证";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        MAIN.post(() -> listener.onResult(CODE_UNAVAILABLE, UNAVAILABLE));
    }

    public static void loginAuth(Context context, LoginSettings settings, final VerifyListener listener) {
        MAIN.post(() -> listener.onResult(CODE_UNAVAILABLE, UNAVAILABLE, null));
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
    }

    public static void dismissLoginAuthActivity() {
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, final RequestCallback<String> callback) {
        MAIN.post(() -> callback.onResult(0, "dismiss"));
    }
}
