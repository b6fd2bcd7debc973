/*
 * Models one page of user rows with the same two-level nesting as the diary page: the outer data
 * is a DataBeanX, whose data list holds the rows. Rows are read-only except followFlag, the one
 * field code outside can change, through setFollowFlag, so a row can be updated in place without
 * replacing the page.
 */
package com.velvetro.tmmd.ui.homePage.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of nearby people for the old home (/app/home/list).
 */
public class MainListInfo extends BaseEntity implements Serializable {

    /**
     * Null when absent; check it before calling getData().getData().
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        /**
         * Null, not empty, when the page carried no list.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /** One user row. */
        public static class DataBean implements Serializable {
            private int id;
            private String nickName;
            private String headImg;
            private int gender;
            private int age;
            private String constellation;
            private int type;
            private int yearVip;
            private int identityStatus;
            /**
             * The distance is a String, not a number, so it is shown as received and cannot be
             * compared numerically without parsing.
             */
            private String distance;
            /** "在线" or the time of last activity. */
            private String activeTime;
            private String city;
            /**
             * A plain int, so it reads 0 when the count is missing.
             */
            private int albumCount;
            private String vocation;
            /** 1 open profile, 2 hidden. */
            private int infoStatus;
            /** 1 followed. */
            private int followFlag;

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

            public String getDistance() {
                return distance;
            }

            public String getActiveTime() {
                return activeTime;
            }

            public String getCity() {
                return city;
            }

            public int getAlbumCount() {
                return albumCount;
            }

            public String getVocation() {
                return vocation;
            }

            public int getInfoStatus() {
                return infoStatus;
            }

            public int getFollowFlag() {
                return followFlag;
            }

            /**
             * The only setter in the row bean. It changes this instance alone, so any list holding
             * the row sees the new flag, and nothing is sent anywhere by this call.
             */
            public void setFollowFlag(int followFlag) {
                this.followFlag = followFlag;
            }
        }
    }
}
