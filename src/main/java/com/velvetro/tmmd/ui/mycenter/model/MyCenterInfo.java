/*
 * Gson model of the personal-centre reply: one DataBean with profile text, verification flags that
 * depend on gender, a coin balance, the membership end, counters, an invitation code, the album
 * and the share-card fields. Album items extend MeModel's UserAlbumBean with file type, cover and
 * a burn-after-reading state, so code written for MeModel album photos also accepts them. snapchat
 * is the only value with a setter, so an item's state can be kept in step after a change.
 */
package com.velvetro.tmmd.ui.mycenter.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * My centre (/app/personal/info): profile, balance, membership and album. Serializable: the album
 * viewer receives it as an argument.
 */
public class MyCenterInfo extends BaseEntity {

    /**
     * Null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable together with its album element type, whose base class is Serializable too.
     */
    public static class DataBean implements Serializable {
        private String nickName;
        private String headImg;
        private int gender;
        private int type;
        private int yearVip;
        /** 1: real-name verified (men). */
        private int identityStatus;
        /** 1: real-person verified (women), 2: not. */
        private int isAuth;
        private int age;
        private String constellation;
        /**
         * The balance is an int here, unlike the text prices in MembershipCenterInfo.
         */
        private int coinNum;
        private String vocation;
        private String cityName;
        private String dueTime;
        /**
         * An int counter, read as sent.
         */
        private int visitorNum;
        private String invitationCode;
        /** How many have burned my burn-after-reading photos. */
        private int snapNum;
        private String account;
        /**
         * Null when the reply has no album array; an item may be a photo or a video, as its
         * fileType says.
         */
        private List<UserAlbumsBean> userAlbums;
        /** The share card: its picture, link, title and text. */
        private String thumbImage;
        private String website;
        private String title;
        private String description;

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

        public int getIsAuth() {
            return isAuth;
        }

        public int getAge() {
            return age;
        }

        public String getConstellation() {
            return constellation;
        }

        public int getCoinNum() {
            return coinNum;
        }

        public String getVocation() {
            return vocation;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDueTime() {
            return dueTime;
        }

        public int getVisitorNum() {
            return visitorNum;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public int getSnapNum() {
            return snapNum;
        }

        public String getAccount() {
            return account;
        }

        public List<UserAlbumsBean> getUserAlbums() {
            return userAlbums;
        }

        public String getThumbImage() {
            return thumbImage;
        }

        public String getWebsite() {
            return website;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        /** One album item: a photo, or a video (fileUrl) with its cover (imgUrl). */
        public static class UserAlbumsBean extends MeModel.DataBean.UserAlbumBean {
            /** "image" or "video". */
            private String fileType;
            private String imgUrl;
            /** 1: burn after reading, 2: normal. */
            private int snapchat;

            public String getFileType() {
                return fileType;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getSnapchat() {
                return snapchat;
            }

            /**
             * Changes only this in-memory item; use the 1 or 2 values described above.
             */
            public void setSnapchat(int snapchat) {
                this.snapchat = snapchat;
            }
        }
    }
}
