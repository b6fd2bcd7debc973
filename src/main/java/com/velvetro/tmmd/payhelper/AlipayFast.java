package com.velvetro.tmmd.payhelper;

import com.google.gson.annotations.SerializedName;

/**
 * The result text of an Alipay app payment (the "result" of payV2): the trade answer and its
 * signature. Callers only check that it parses.
 */
public class AlipayFast {

    @SerializedName("alipay_trade_app_pay_response")
    private TradeResponse response;
    private String sign;
    @SerializedName("sign_type")
    private String signType;

    static class TradeResponse {
        private String code;
        private String msg;
        @SerializedName("out_trade_no")
        private String outTradeNo;
        @SerializedName("trade_no")
        private String tradeNo;
        @SerializedName("total_amount")
        private String totalAmount;
    }
}
