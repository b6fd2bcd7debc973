/*
 * Models one page as an outer data object wrapping a list of blocked users, each with profile
 * fields only. Fields are never assigned here, so they stay null or 0 unless parsing fills them.
 */
package com.velvetro.tmmd.ui.news.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * One page of the users I blocked (read by mycenter's BlackListActivity).
 */
public class BlackListInfo extends BaseEntity {

    /**
     * Null when the response had no data object; check it and its list before reading entries.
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
             * Kept as a String, whereas ApplyMsgInfo stores user ids as int.
             */
            private String userId;
            private String nickName;
            private String headImg;
            /**
             * 0 when absent, which cannot be told apart from a real value of 0.
             */
            private int age;
            private int gender;
            private String cityName;
            private int type;
            private int vipType;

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

            public String getCityName() {
                return cityName;
            }

            public int getType() {
                return type;
            }

            public int getVipType() {
                return vipType;
            }
        }
    }
}
