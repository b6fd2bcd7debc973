/*
 * Models one trip as a single data object, not a page: trip fields, the poster's profile, and the
 * reveal state for the poster's account. Unlike the read-only models beside it, seeFlag and
 * account have setters, so a screen can update the entry in place without reloading.
 */
package com.velvetro.tmmd.ui.rush.model;

import com.velvetro.tmmd.base.BaseEntity;

/**
 * /app/travel/travelAlone: one trip with its poster. agreeSee 1 = the poster lets others see her
 * phone number (account) for coins; seeFlag = the viewer has paid to see it.
 */
public class AppointmentDetailsEntity extends BaseEntity {

    /**
     * Null when the response had no data object; check before reading fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String userId;
        private int videoAuth;
        private int gender;
        private int type;
        private int vipType;
        private String headImg;
        private String createTime;
        private String nickName;
        /**
         * A String here, so numeric use needs parsing.
         */
        private String age;
        private String startPlace;
        private String destination;
        /**
         * Unparsed string.
         */
        private String arriveTime;
        private String travelType;
        private String content;
        private String imgUrl;
        /**
         * Only 1 is named; an absent key gives 0.
         */
        private int agreeSee;
        /**
         * A missing key gives false, the same as not paid.
         */
        private boolean seeFlag;
        /**
         * Null when the key is absent; setAccount can fill it later.
         */
        private String account;

        public String getUserId() {
            return userId;
        }

        public int getVideoAuth() {
            return videoAuth;
        }

        public int getGender() {
            return gender;
        }

        public int getType() {
            return type;
        }

        public int getVipType() {
            return vipType;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAge() {
            return age;
        }

        public String getStartPlace() {
            return startPlace;
        }

        public String getDestination() {
            return destination;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public String getTravelType() {
            return travelType;
        }

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getAgreeSee() {
            return agreeSee;
        }

        public boolean isSeeFlag() {
            return seeFlag;
        }

        /**
         * Changes this object only; nothing here sends the change to the server.
         */
        public void setSeeFlag(boolean seeFlag) {
            this.seeFlag = seeFlag;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
}
