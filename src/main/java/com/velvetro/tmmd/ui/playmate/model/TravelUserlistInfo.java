/*
 * Models the sign-up list as a flat top-level list, not nested in an outer object as in
 * PlaymateInfo; each entry is one applicant's profile, the photo they sent and the time. Fields
 * are only read here, so absent keys stay null or 0.
 */
package com.velvetro.tmmd.ui.playmate.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * /app/travel/travelUserList: who signed up for a recruitment, with the photo each one sent.
 */
public class TravelUserlistInfo extends BaseEntity {

    /**
     * Null when the key was absent, unlike an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int userId;
        private int gender;
        private int beautyType;
        private String nickName;
        private String travelImg;
        private String headImg;
        private String createTime;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public int getGender() {
            return gender;
        }

        public int getBeautyType() {
            return beautyType;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTravelImg() {
            return travelImg;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
