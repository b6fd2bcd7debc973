/*
 * Models one page as an outer data object wrapping a list, each entry pairing a comment and its
 * commenter with the commented dynamic and that dynamic's media. Fields are only read here, so an
 * absent key leaves null or 0.
 */
package com.velvetro.tmmd.ui.news.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * One page of comments other users left on my dynamics (/app/message/dynamic).
 */
public class EvaluationInfo extends BaseEntity {

    /**
     * Null when the response had no data object; both levels need a check before iterating.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * The commented dynamic's id, kept as a String.
             */
            private String dynamicId;
            /** The dynamic's author. */
            private String userId;
            /** The commenter. */
            private String nickName;
            private String headImg;
            private int age;
            private int gender;
            private int type;
            private int vipType;
            private String createTime;
            /** The comment. */
            private String content;
            /** The dynamic's media: image URLs, or the video URL when img_url (its cover) is set. */
            private String fileUrl;
            /**
             * Keeps an underscore, unlike the camelCase fields beside it, and its getter follows
             * as getImg_url.
             */
            private String img_url;

            public String getDynamicId() {
                return dynamicId;
            }

            public String getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public int getAge() {
                return age;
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

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            /**
             * Checking this for null or empty is how a reader tells whether fileUrl is a video or
             * images.
             */
            public String getImg_url() {
                return img_url;
            }
        }
    }
}
