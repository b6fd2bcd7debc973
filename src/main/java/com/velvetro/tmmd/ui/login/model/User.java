/*
 * Carries the session data parsed from sign-in answers. The nested DataBean holds the token, uid,
 * IM sign and profile fields. Both classes are Serializable, so a User can travel in an Intent or
 * a Bundle.
 */
package com.velvetro.tmmd.ui.login.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;

/**
 * The signed-in user that login, registration and /app/user/userCache answer with.
 */
public class User extends BaseEntity implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Fields are filled from the answer by name. perfect starts as true, so an answer that omits
     * it reads as a completed profile.
     */
    public static class DataBean implements Serializable {
        private String token;
        private String uid;
        /** The IM signature for this uid. */
        private String sign;
        private int gender;
        private int type;
        private int invitationState;
        private String account;
        private int yearVip;
        private int beautyType;
        private String headImg;
        /** False while a new account's profile is still to complete. */
        private boolean perfect = true;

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

        public String getHeadImg() {
            return headImg;
        }

        public boolean isPerfect() {
            return perfect;
        }
    }
}
