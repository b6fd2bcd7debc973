/*
 * One diary response. BaseEntity gives the envelope, and DataBean holds the author's facts, the
 * post text and media, the place, the counters and the viewer's like flag. Both classes implement
 * Serializable, so the whole object can travel as a Serializable extra between screens. Any field
 * type added later must also be Serializable, or writing it fails.
 */
package com.velvetro.tmmd.ui.homePage.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;

/**
 * One diary with its author (/app/diary/diaryAlone).
 */
public class DiaryInfo extends BaseEntity implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int userId;
        private String nickName;
        private String headImg;
        private int gender;
        /**
         * type, yearVip and identityStatus are int status codes read as they are; their values are
         * not interpreted here.
         */
        private int type;
        private int yearVip;
        private int identityStatus;
        /**
         * createTime is kept as the received string, with no date parsing.
         */
        private String createTime;
        private String content;
        /** Photo URLs, comma separated. */
        private String imgUrl;
        private String fileUrl;
        private String address;
        /**
         * readNum, loveNum, commentNum and loveFlag have no setters, so this object keeps the
         * counts and the like flag exactly as received.
         */
        private int readNum;
        private int loveNum;
        private int commentNum;
        private int loveFlag;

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

        public String getFileUrl() {
            return fileUrl;
        }

        public String getAddress() {
            return address;
        }

        public int getReadNum() {
            return readNum;
        }

        public int getLoveNum() {
            return loveNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getLoveFlag() {
            return loveFlag;
        }
    }
}
