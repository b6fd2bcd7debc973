/*
 * Wraps the signed-in account: data holds the session strings, the account-kind ints and the ban
 * fields, with getters only. Both the outer class and the bean are Serializable.
 */
package com.velvetro.tmmd.ui.homePage.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;

/**
 * The signed-in user as /app/user/loginInfo answers it: the session and whether album viewing is
 * banned.
 */
public class UserInfo extends BaseEntity implements Serializable {

    /**
     * Null when the response had no account, so check it before reading the token.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The session values stay Strings, so an absent token or uid reads null rather than empty.
         */
        private String token;
        private String uid;
        private String sign;
        private int gender;
        private int type;
        private int invitationState;
        private String account;
        private int yearVip;
        private int beautyType;
        /** 1 = banned from burn-after-viewing items until prohibitDate. */
        private int prohibitStatus;
        /**
         * Kept as the raw String sent with the response, so any comparison with the current time
         * needs parsing first; read it together with prohibitStatus.
         */
        private String prohibitDate;

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public String getSign() {
            return sign;
        }

        public int getGender() {
            return gender;
        }

        public int getType() {
            return type;
        }

        public int getInvitationState() {
            return invitationState;
        }

        public String getAccount() {
            return account;
        }

        public int getYearVip() {
            return yearVip;
        }

        public int getBeautyType() {
            return beautyType;
        }

        public int getProhibitStatus() {
            return prohibitStatus;
        }

        public String getProhibitDate() {
            return prohibitDate;
        }
    }
}
