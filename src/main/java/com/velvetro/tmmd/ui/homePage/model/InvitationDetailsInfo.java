/*
 * One invitation's detail response. DataBean carries the author's facts and the invitation's text,
 * picture, theme, label, time, duration and place. It also holds the viewer's flags and loveList,
 * the users who liked it. Unlike the per-item bean in InvitationInfo, it has no invitation id,
 * applicant count or like count, so those values are not available from this object.
 */
package com.velvetro.tmmd.ui.homePage.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One invitation with its author and the users who liked it.
 */
public class InvitationDetailsInfo extends BaseEntity implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int userId;
        private String nickName;
        private String headImg;
        private int gender;
        private int type;
        private int yearVip;
        private int identityStatus;
        private String createTime;
        private String content;
        /**
         * imgUrl has no stated format here, whereas in InvitationInfo the same key holds
         * comma-separated photo URLs.
         */
        private String imgUrl;
        private String themeName;
        private String labelName;
        /**
         * inviteTime and duration are strings kept as received, with no parsing or unit applied.
         */
        private String inviteTime;
        private String duration;
        private String address;
        /**
         * userFlag is a string while status and loveFlag are ints, so checks on it compare
         * strings; InvitationInfo documents "1" as applied.
         */
        private String userFlag;
        private int status;
        private int loveFlag;
        /**
         * loveList holds only ids and avatars, so the only like count this object can give is the
         * list's size.
         */
        private List<LoveListBean> loveList;

        public int getUserId() {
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

        public int getType() {
            return type;
        }

        public int getYearVip() {
            return yearVip;
        }

        public int getIdentityStatus() {
            return identityStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getThemeName() {
            return themeName;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getInviteTime() {
            return inviteTime;
        }

        public String getDuration() {
            return duration;
        }

        public String getAddress() {
            return address;
        }

        public String getUserFlag() {
            return userFlag;
        }

        public int getStatus() {
            return status;
        }

        public int getLoveFlag() {
            return loveFlag;
        }

        public List<LoveListBean> getLoveList() {
            return loveList;
        }

        /** A user who liked the invitation. */
        public static class LoveListBean implements Serializable {
            /**
             * Each liker carries an id and an avatar only; no nickname is included.
             */
            private int userId;
            private String headImg;

            public int getUserId() {
                return userId;
            }

            public String getHeadImg() {
                return headImg;
            }
        }
    }
}
