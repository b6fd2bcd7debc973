/*
 * Gson model of one page of visitors: the reply's data object wraps a list, so the rows sit two
 * levels down at getData().getData().
 */
package com.velvetro.tmmd.ui.mycenter.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * My visitors, one page (/app/visitor/list).
 */
public class FangkeInfo extends BaseEntity {

    /**
     * Null when the reply carries no data object, and then there is no page to read.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /** One page: data holds its rows. */
    public static class DataBeanX {
        /**
         * Null when the array is missing from the reply, and empty when the page has no visitors.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /** A visitor; id is the visitor's user id. */
        public static class DataBean {
            private int id;
            private String nickName;
            private String headImg;
            private int gender;
            private int age;
            private int type;
            private int yearVip;
            /**
             * The visit time as text; it is not parsed here.
             */
            private String updateTime;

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

            public int getType() {
                return type;
            }

            public int getYearVip() {
                return yearVip;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }
    }
}
