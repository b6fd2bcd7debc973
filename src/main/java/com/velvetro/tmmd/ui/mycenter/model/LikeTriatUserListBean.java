/*
 * Gson model of one page of users who like a trait, with rows at getData().getData(). Each row
 * holds identity, gender and age, member flags, and profile text such as height, income,
 * occupation and distance, all with getters only.
 */
package com.velvetro.tmmd.ui.mycenter.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * The users who like a trait, one page (/app/quality/userList).
 */
public class LikeTriatUserListBean extends BaseEntity {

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

        /** A user who likes the trait. */
        public static class DataBean {
            private String userId;
            private String nickName;
            private String headImg;
            private int gender;
            private int age;
            private int type;
            private int vipType;
            /**
             * Height, income and occupation are plain strings, like the same fields in MeModel.
             */
            private String height;
            private String income;
            private String occupation;
            /**
             * Distance is text as sent, so any unit or rounding comes from the server.
             */
            private String distance;
            /**
             * An int flag read as sent; its values are not interpreted here.
             */
            private int newUser;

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

            public String getHeight() {
                return height;
            }

            public String getIncome() {
                return income;
            }

            public String getOccupation() {
                return occupation;
            }

            public String getDistance() {
                return distance;
            }

            public int getNewUser() {
                return newUser;
            }
        }
    }
}
