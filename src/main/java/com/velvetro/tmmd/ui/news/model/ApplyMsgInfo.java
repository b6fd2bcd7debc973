/*
 * Models one page of the response as two nested levels: the outer data object holds a list, and
 * each list entry carries one application, its sender's profile and its state. Nothing in these
 * classes assigns a field, so each keeps Java's default (null or 0) unless a parser sets it by
 * reflection.
 */
package com.velvetro.tmmd.ui.news.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * One page of application messages (read by ApplyMsgAdapter).
 */
public class ApplyMsgInfo extends BaseEntity {

    /**
     * Null when the response had no data object, so readers must check it and then the inner list
     * before iterating.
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
            /** The application's record id. */
            private int id;
            private int userId;
            private String nickName;
            private String headImg;
            private int age;
            private int gender;
            private String createTime;
            /** 1 add WeChat (a photo), 2 a social account shown, 3 a viewing request. */
            private int applyType;
            private String applyContent;
            /** 0 not handled, 1 agreed, 2 refused. */
            private int isAgree;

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

            public int getAge() {
                return age;
            }

            public int getGender() {
                return gender;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getApplyType() {
                return applyType;
            }

            public String getApplyContent() {
                return applyContent;
            }

            /**
             * Also returns 0 when the key was absent, which reads the same as not handled.
             */
            public int getIsAgree() {
                return isAgree;
            }
        }
    }
}
