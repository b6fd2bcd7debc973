/*
 * Models one inviteSelf page as an outer data object wrapping a list of trips, each combining the
 * trip's places, time, kind and text with its poster's profile. The entries lack the detail fields
 * of AppointmentDetailsEntity (image, agreeSee, seeFlag, account), so a list item cannot show the
 * reveal state. Fields are only read here; absent keys stay null or 0.
 */
package com.velvetro.tmmd.ui.rush.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * /app/travel/inviteSelf: one page of a user's trips (data.data[]).
 */
public class AppointmentEntity extends BaseEntity {

    /**
     * Null when the response had no data object; check it and its list before iterating.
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

        /** One trip; travelType "business" or "travel". */
        public static class DataBean {

            /**
             * A String id, unlike the int ids in PlaymateInfo.
             */
            private String id;
            private String userId;
            private String nickName;
            /**
             * A String, as in AppointmentDetailsEntity.
             */
            private String age;
            private int gender;
            private int videoAuth;
            private int type;
            private int vipType;
            private String headImg;
            private String createTime;
            /**
             * Null when the key is absent, so compare the literal against it rather than calling
             * equals on it.
             */
            private String travelType;
            private String content;
            private String startPlace;
            private String destination;
            private String arriveTime;

            public String getId() {
                return id;
            }

            public String getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getAge() {
                return age;
            }

            public int getGender() {
                return gender;
            }

            public int getVideoAuth() {
                return videoAuth;
            }

            public int getType() {
                return type;
            }

            public int getVipType() {
                return vipType;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getTravelType() {
                return travelType;
            }

            public String getContent() {
                return content;
            }

            public String getStartPlace() {
                return startPlace;
            }

            public String getDestination() {
                return destination;
            }

            public String getArriveTime() {
                return arriveTime;
            }
        }
    }
}
