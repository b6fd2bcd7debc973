// Stand-in for JiGuang JVerification (one-tap login by the SIM's number; not served, needs a
// carrier network and JiGuang's servers).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
