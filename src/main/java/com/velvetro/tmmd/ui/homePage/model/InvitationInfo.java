/*
 * A page of invitations. The envelope's data is a DataBeanX, whose data list holds one DataBean
 * per invitation. Each DataBean has the invitation's id, the author's facts, the text, photos,
 * theme, label, time, duration and place, plus the counts and the viewer's flags. All three
 * classes implement Serializable, so a single item can be passed to another screen as a
 * Serializable extra. Unlike the detail bean, each item has applicant and like counts and
 * beautyType, but no list of likers.
 */
package com.velvetro.tmmd.ui.homePage.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of invitations with their authors.
 */
public class InvitationInfo extends BaseEntity implements Serializable {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /** One invitation. */
        public static class DataBean implements Serializable {
            /**
             * id is the invitation's own id, separate from the author's userId; the two must not
             * be swapped.
             */
            private int id;
            private int userId;
            private String nickName;
            private String headImg;
            private int gender;
            private int type;
            private int yearVip;
            /**
             * beautyType exists only on the list item, not on the detail bean, and its values are
             * not interpreted here.
             */
            private int beautyType;
            /**
             * createTime, inviteTime and duration are strings kept as received, with no date or
             * unit parsing.
             */
            private String createTime;
            private String content;
            /** Photo URLs, comma separated. */
            private String imgUrl;
            private String themeName;
            private String labelName;
            private String inviteTime;
            private String duration;
            private String address;
            /** "1" when the viewer has applied. */
            private String userFlag;
            /** Number of applicants. */
            private int userNum;
            /** 2 = ended. */
            private int status;
            /**
             * loveNum and loveFlag have no setters, so this object keeps the values as received
             * even after the viewer likes the invitation.
             */
            private int loveNum;
            private int loveFlag;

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

            public int getType() {
                return type;
            }

            public int getYearVip() {
                return yearVip;
            }

            public int getBeautyType() {
                return beautyType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getThemeName() {
                return themeName;
            }

            public String getLabelName() {
                return labelName;
            }

            public String getInviteTime() {
                return inviteTime;
            }

            public String getDuration() {
                return duration;
            }

            public String getAddress() {
                return address;
            }

            public String getUserFlag() {
                return userFlag;
            }

            public int getUserNum() {
                return userNum;
            }

            public int getStatus() {
                return status;
            }

            public int getLoveNum() {
                return loveNum;
            }

            public int getLoveFlag() {
                return loveFlag;
            }
        }
    }
}
