/*
 * Same shape as InteractionApplyModel's page without a content field: an outer data object wraps a
 * list, and each entry holds only who greeted and when. Fields are never assigned here, so absent
 * keys stay null or 0.
 */
package com.velvetro.tmmd.ui.news.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * One page of greetings other users sent me (/app/message/hello).
 */
public class InteractionHello extends BaseEntity {

    /**
     * Null when the response had no data object; check both levels before iterating.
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
            /** Who greeted me. */
            private String applyUserId;
            private String nickName;
            private String headImg;
            /**
             * Defaults to 0 when the key is missing.
             */
            private int age;
            private int gender;
            private int type;
            private int vipType;
            /**
             * Kept as the server's string; sorting or formatting is left to readers.
             */
            private String createTime;

            public String getApplyUserId() {
                return applyUserId;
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
        }
    }
}
