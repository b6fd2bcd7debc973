/*
 * Copies resultStatus, result and memo out of Alipay's raw answer map. It then splits result at
 * each '&', and each pair at its first '=', to pick out result_code, auth_code and alipay_open_id.
 * Any field not filled stays null, and only resultStatus and resultCode have getters.
 */
package com.velvetro.tmmd.util;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay's authorisation answer: resultStatus and, inside result ("k=v&k=v"), result_code,
 * auth_code and alipay_open_id.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    /** @param removeBrackets whether the values in result are wrapped in quotes to drop */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // Pairs without '=' are skipped, and splitting at the first '=' keeps any later '=' in
            // the value, so auth_code=a=b gives a=b.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // With removeBrackets, "abc" in quotes becomes abc, while a value that is a single
            // quote mark stays as it is because its length is 1.
            if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                value = value.substring(1, value.length() - 1);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("alipay_open_id".equals(key)) {
                alipayOpenId = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo
                + "}; result={" + result + "}";
    }
}
