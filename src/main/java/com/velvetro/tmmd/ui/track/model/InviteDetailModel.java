/*
 * Holds one invite response: the shared BaseEntity fields plus data, which carries the invite and
 * its author's profile. Every value comes from the parsed response. isWant is the only field with
 * a setter, so it is the only one that can change on an instance already held.
 */
package com.velvetro.tmmd.ui.track.model;

import com.velvetro.tmmd.base.BaseEntity;

/**
 * One travel invite with its author (/app/invite/inviteAlone).
 */
public class InviteDetailModel extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userId;
        private String nickName;
        private String headImg;
        /** 1 man, 2 woman. */
        private int gender;
        private int age;
        /**
         * videoAuth, type and vipType describe the author the same way TrackTabDetail does for a
         * dynamic's author.
         */
        private int videoAuth;
        /** 1 = member. */
        private int type;
        private int vipType;
        private String createTime;
        /**
         * distance, createTime and departureTime are strings, so no number or date parsing happens
         * here.
         */
        private String distance;
        private String destination;
        private String target;
        private String departureTime;
        private String departureMethod;
        private String departureLimit;
        /** Who may apply: 0 all, 1 men, 2 women. */
        private int departureGender;
        private String content;
        /** Comma-separated images. */
        private String imgUrl;
        /** 1 = I said I am interested. */
        private int isWant;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getGender() {
            return gender;
        }

        public int getAge() {
            return age;
        }

        public int getVideoAuth() {
            return videoAuth;
        }

        public int getType() {
            return type;
        }

        public int getVipType() {
            return vipType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDistance() {
            return distance;
        }

        public String getDestination() {
            return destination;
        }

        public String getTarget() {
            return target;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public String getDepartureMethod() {
            return departureMethod;
        }

        public String getDepartureLimit() {
            return departureLimit;
        }

        public int getDepartureGender() {
            return departureGender;
        }

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIsWant() {
            return isWant;
        }

        /**
         * Flips the interest flag on this instance, for example from 0 to 1, without fetching the
         * invite again.
         */
        public void setIsWant(int isWant) {
            this.isWant = isWant;
        }
    }
}
