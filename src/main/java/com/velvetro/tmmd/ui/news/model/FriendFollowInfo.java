package com.velvetro.tmmd.ui.news.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * Users I follow (/app/follow/list) or who follow me (/app/follow/fans).
 */
public class FriendFollowInfo extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** The user's id. */
        private int id;
        private String nickName;
        private String headImg;
        /** 1 man, 2 woman. */
        private int gender;
        private String city;
        private String constellation;
        private String vocation;
        /** Real-person verification: 0 pending, 1 passed, 2 refused. */
        private int identityStatus;
        /** Men: 1 member, 2 yearly member; women: 2 video verified. */
        private int type;
        /** "在线" or the last time the user was active. */
        private String activeTime;
        /** 1 when I follow this user. */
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

        public String getCity() {
            return city;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getVocation() {
            return vocation;
        }

        public int getIdentityStatus() {
            return identityStatus;
        }

        public int getType() {
            return type;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public int getFollowFlag() {
            return followFlag;
        }
    }
}
