/*
 * Gson model of the membership page: the current membership end plus the tiers on offer. Each tier
 * has a price, a length in days and grade fields.
 */
package com.velvetro.tmmd.ui.mycenter.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * My membership's end and the membership tiers (/app/member/list).
 */
public class MembershipCenterInfo extends BaseEntity {

    /**
     * Null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** Empty while not a member. */
        private String dueTime;
        private List<ListBean> list;

        public String getDueTime() {
            return dueTime;
        }

        public List<ListBean> getList() {
            return list;
        }

        /** A tier: its price in yuan (coinNum) for a number of days. */
        public static class ListBean {
            private int id;
            private String name;
            /**
             * The price is text, so it must be parsed before any arithmetic.
             */
            private String coinNum;
            /**
             * The tier's length in days, for example 30 for a tier of 30 days.
             */
            private int day;
            private String vipGrade;
            /**
             * vipType is an int while vipGrade is text; both are read as sent.
             */
            private int vipType;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCoinNum() {
                return coinNum;
            }

            public int getDay() {
                return day;
            }

            public String getVipGrade() {
                return vipGrade;
            }

            public int getVipType() {
                return vipType;
            }
        }
    }
}
