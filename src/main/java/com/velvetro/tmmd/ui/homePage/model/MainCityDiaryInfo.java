/*
 * Models one page of diaries as two nested levels: the outer object's data is a DataBeanX, whose
 * own data is the list of diary beans, so a caller reaches a diary through
 * getData().getData().get(i). Every class here is Serializable and has getters only, so the beans
 * keep exactly the values they were built with.
 */
package com.velvetro.tmmd.ui.homePage.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of diaries (/app/diary/diaryList).
 */
public class MainCityDiaryInfo extends BaseEntity implements Serializable {

    /**
     * Null when the response held no page object; check it before calling getData() on it, or the
     * chained call throws a NullPointerException.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        /**
         * The diaries of this page in the order given; null, not empty, when absent, since the
         * field has no initializer.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /** One diary with its author. */
        public static class DataBean implements Serializable {
            private int id;
            private int userId;
            private String nickName;
            private String headImg;
            private int gender;
            private int type;
            private int yearVip;
            private int identityStatus;
            private String createTime;
            /**
             * The body text; like every String field here, it reads null when the value was never
             * filled.
             */
            private String content;
            /** Photo URLs, comma separated. */
            private String imgUrl;
            /** A video, when the diary has one. */
            private String fileUrl;
            private String address;
            /**
             * The three counters are plain ints, so a missing count reads 0 rather than null, and
             * nothing in this class changes them after a like or a comment.
             */
            private int readNum;
            private int loveNum;
            private int commentNum;
            /** 1 when the viewer has liked it. */
            private int loveFlag;

            public int getId() {
                return id;
            }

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
}
