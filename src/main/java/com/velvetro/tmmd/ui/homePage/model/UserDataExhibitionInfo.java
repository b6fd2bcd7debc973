/*
 * Wraps a single profile rather than a list: data is one DataBean holding the person's details,
 * counters about the viewer, and the album as a list of UserAlbumsBean. Every class is
 * Serializable and has getters only, except followFlag on the profile and isSnap on an album item.
 * Those two have setters, so the in-memory copy can be changed without fetching the profile again.
 */
package com.velvetro.tmmd.ui.homePage.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A user's profile as /app/user/userInfo answers it: data, contact details with their hidden
 * flags, the viewer's daily quotas and the album.
 */
public class UserDataExhibitionInfo extends BaseEntity implements Serializable {

    /**
     * Null when the response had no profile; every getter below needs this to be non-null first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String nickName;
        private String headImg;
        private int gender;
        private int age;
        private String constellation;
        /** 1 verified, 2 member, 3 ordinary. */
        private int type;
        /**
         * yearVip and identityStatus are plain ints whose allowed values are not spelled out in
         * this class; an absent one reads 0.
         */
        private int yearVip;
        private int identityStatus;
        private String cityName;
        private int cityNum;
        /**
         * Distance, height and weight arrive as Strings, so they display as received, may be null,
         * and need parsing before any arithmetic.
         */
        private String distance;
        private String height;
        private String weight;
        private String vocation;
        private String activeTime;
        private int inviteId;
        private int warning;
        private String themeName;
        private String labelName;
        private String autograph;
        /**
         * Each contact String sits beside an int flag of the same stem (qq with qqFlag, wechat
         * with wechatFlag, phone with phoneFlag). A screen deciding what to show must read both,
         * because the String can be filled or null independently of its flag.
         */
        private String qq;
        private int qqFlag;
        private String wechat;
        private int wechatFlag;
        private String phone;
        private int phoneFlag;
        private int contactHid;
        private int maleHid;
        /** Free chats left today. */
        private int overChat;
        /** Profiles the viewer may still open today, and the daily allowance. */
        private int overInfo;
        private int lookFlag;
        private int lookNum;
        private int infoStatus;
        private int applyFlag;
        private int followFlag;
        /**
         * Null, not empty, when the profile carried no album; the items keep the order in which
         * they were received.
         */
        private List<UserAlbumsBean> userAlbums;

        public int getId() {
            return id;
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

        public String getConstellation() {
            return constellation;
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

        public String getCityName() {
            return cityName;
        }

        public int getCityNum() {
            return cityNum;
        }

        public String getDistance() {
            return distance;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getVocation() {
            return vocation;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public int getInviteId() {
            return inviteId;
        }

        public int getWarning() {
            return warning;
        }

        public String getThemeName() {
            return themeName;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getAutograph() {
            return autograph;
        }

        public String getQq() {
            return qq;
        }

        public int getQqFlag() {
            return qqFlag;
        }

        public String getWechat() {
            return wechat;
        }

        public int getWechatFlag() {
            return wechatFlag;
        }

        public String getPhone() {
            return phone;
        }

        public int getPhoneFlag() {
            return phoneFlag;
        }

        public int getContactHid() {
            return contactHid;
        }

        public int getMaleHid() {
            return maleHid;
        }

        public int getOverChat() {
            return overChat;
        }

        public int getOverInfo() {
            return overInfo;
        }

        public int getLookFlag() {
            return lookFlag;
        }

        public int getLookNum() {
            return lookNum;
        }

        public int getInfoStatus() {
            return infoStatus;
        }

        public int getApplyFlag() {
            return applyFlag;
        }

        public int getFollowFlag() {
            return followFlag;
        }

        /**
         * Changes only this bean, so other copies of the profile keep the old flag, and nothing is
         * sent by this call.
         */
        public void setFollowFlag(int followFlag) {
            this.followFlag = followFlag;
        }

        /**
         * Returns the held list itself, not a copy, so changes a caller makes to it show in this
         * bean.
         */
        public List<UserAlbumsBean> getUserAlbums() {
            return userAlbums;
        }

        /** One album item: a photo or a video, possibly burn-after-viewing. */
        public static class UserAlbumsBean implements Serializable {
            private int id;
            /** 1 = a verified (real-person) photo. */
            private int type;
            /** "image" or "video". */
            private String fileType;
            /**
             * The same field holds either a photo or a video address, so a reader must check
             * fileType to know which kind it is.
             */
            private String fileUrl;
            /** A video's cover. */
            private String imgUrl;
            /** 2 ordinary, otherwise burn after viewing. */
            private int snapchat;
            /** 1 once the viewer has burnt it. */
            private int isSnap;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getFileType() {
                return fileType;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getSnapchat() {
                return snapchat;
            }

            public int getIsSnap() {
                return isSnap;
            }

            /**
             * Changes only this in-memory item. Setting it to 1 makes later getIsSnap calls report
             * the item as burnt without another request.
             */
            public void setIsSnap(int isSnap) {
                this.isSnap = isSnap;
            }
        }
    }
}
