/*
 * Holds one response whose data is a flat list of applicants, each a read-only bean of profile
 * fields plus the time and photos of the application. Both the outer object and the applicant bean
 * are Serializable, and nothing here writes a field, so every value is whatever the instance was
 * created with.
 */
package com.velvetro.tmmd.ui.homePage.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The users who applied to an invitation.
 */
public class InvitationUserListInfo extends BaseEntity implements Serializable {

    /**
     * Stays null when the instance never received a list, so iterate it only after a null check.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One applicant. */
    public static class DataBean implements Serializable {
        private int id;
        private int userId;
        private String nickName;
        private String headImg;
        private int gender;
        private int age;
        private String createTime;
        /** The applicant's photos, comma separated. */
        private String inviteImg;

        public int getId() {
            return id;
        }

        public int getUserId() {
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

        public String getCreateTime() {
            return createTime;
        }

        public String getInviteImg() {
            return inviteImg;
        }
    }
}
