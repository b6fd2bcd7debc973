/*
 * Gson model of one page of followed users, with rows at getData().getData(). Only followType has
 * a setter, so a row's follow state can be changed in place without refetching the page.
 */
package com.velvetro.tmmd.ui.mycenter.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * The users I follow, one page (/app/userFollow/followList).
 */
public class FollowModel extends BaseEntity {

    /**
     * Null when the reply has no data object.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /** One page: data holds its rows. */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /** A followed user; followType 1 while I follow them. */
        public static class DataBean {
            /**
             * The user id is text here, unlike the int id of a visitor row in FangkeInfo.
             */
            private String userId;
            private String nickName;
            private String headImg;
            private int gender;
            private int age;
            private int type;
            private int vipType;
            private String cityName;
            private int followType;

            public String getUserId() {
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

            public int getAge() {
                return age;
            }

            public int getType() {
                return type;
            }

            public int getVipType() {
                return vipType;
            }

            public String getCityName() {
                return cityName;
            }

            public int getFollowType() {
                return followType;
            }

            /**
             * Changes only this in-memory row; the setter sends nothing to the server.
             */
            public void setFollowType(int followType) {
                this.followType = followType;
            }
        }
    }
}
