/*
 * Holds the fields of a WeChat Pay order. They are filled through public setters and read through
 * package-private getters, so only classes in this package can read them. PayHelper.WexPay copies
 * each field into the PayReq field of the same meaning.
 */
package com.velvetro.tmmd.payhelper;

/**
 * A WeChat Pay order as the server prepares it (/app/order/joinMember, type 1).
 */
public class WEXModel {

    /** The fields of WeChat's PayReq. */
    public static class ReturnDataBean {
        /**
         * Used three times: to create the WXAPI, to register the app, and as the request's appId.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        private String packageX;
        private String noncestr;
        /**
         * Kept as a String because PayReq.timeStamp is a String; the value is not checked or
         * converted.
         */
        private String timestamp;
        /**
         * Nothing here checks the fields, so an unset field reaches the PayReq as null.
         */
        private String sign;

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        /** The package field ("Sign=WXPay"); package is a Java keyword. */
        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * Package-private so that only PayHelper and its package read the order.
         */
        String getAppid() {
            return appid;
        }

        String getPartnerid() {
            return partnerid;
        }

        String getPrepayid() {
            return prepayid;
        }

        String getPackageX() {
            return packageX;
        }

        String getNoncestr() {
            return noncestr;
        }

        String getTimestamp() {
            return timestamp;
        }

        String getSign() {
            return sign;
        }
    }
}
