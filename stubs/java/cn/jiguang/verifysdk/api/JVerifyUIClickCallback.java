// Stand-in for JiGuang JVerification (one-tap login by the SIM's number; not served, needs a
// carrier network and JiGuang's servers).
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
