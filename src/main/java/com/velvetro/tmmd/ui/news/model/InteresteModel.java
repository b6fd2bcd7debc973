/*
 * Models one page as an outer data object wrapping a list of my applications to invitations, each
 * with the owner's profile, the trip's departure method and destination, and my application's
 * status. Nothing here assigns the fields, so absent keys stay null or 0.
 */
package com.velvetro.tmmd.ui.news.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * One page of the travel invitations I applied to, with their owners and my application's
 * status (/app/message/invite).
 */
public class InteresteModel extends BaseEntity {

    /**
     * Null when the response had no data object; check it and the inner list before iterating.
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
            /** The invitation's owner. */
            private String userId;
            private String nickName;
            private String headImg;
            private int age;
            private int gender;
            private int type;
            private int vipType;
            /**
             * Server time string, unparsed.
             */
            private String createTime;
            /** 0 waiting, 1 accepted, 2 refused. */
            private int status;
            /**
             * A raw string; no value is checked or mapped here.
             */
            private String departureMethod;
            private String destination;
            /**
             * Identifies the invitation itself, apart from userId; kept as a String.
             */
            private String inviteId;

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

            public int getStatus() {
                // An absent key returns 0, which reads as waiting rather than as unknown.
                return status;
            }

            public String getDepartureMethod() {
                return departureMethod;
            }

            public String getDestination() {
                return destination;
            }

            public String getInviteId() {
                return inviteId;
            }
        }
    }
}
