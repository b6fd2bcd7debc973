/*
 * Models one travelList page as an outer data object wrapping a list; each entry merges a
 * recruitment's own fields (title, content, image, place, time, headcount) with its poster's
 * profile and the viewer's sign-up flag. Nothing here assigns the fields, so absent keys stay null
 * or 0.
 */
package com.velvetro.tmmd.ui.playmate.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * /app/travel/travelList: one page of playmate recruitments (data.data[]).
 */
public class PlaymateInfo extends BaseEntity {

    /**
     * Null when the response had no data object; check it and the inner list before iterating.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * Its nested DataBean also types RecruitDetailsInfo's data, so edits to it change both
     * responses.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /** One recruitment with its poster; userFlag 0 = the viewer has not signed up. */
        public static class DataBean {
            /**
             * The recruitment's own id; userId is a separate int.
             */
            private int id;
            private int userId;
            private int beautyType;
            private String imgUrl;
            private String content;
            private String title;
            private String createTime;
            private String address;
            /**
             * An unparsed string, like createTime.
             */
            private String travelTime;
            /**
             * A String here while userNum is an int, so the two cannot be compared without
             * parsing.
             */
            private String travelNum;
            private String labelName;
            private String headImg;
            private int gender;
            private int type;
            private int yearVip;
            private String nickName;
            private int userNum;
            /**
             * Raw int with no meaning given here; 0 when absent.
             */
            private int status;
            /**
             * A missing key also gives 0, so absence reads as not signed up.
             */
            private int userFlag;

            public int getId() {
                return id;
            }

            public int getUserId() {
                return userId;
            }

            public int getBeautyType() {
                return beautyType;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getAddress() {
                return address;
            }

            public String getTravelTime() {
                return travelTime;
            }

            public String getTravelNum() {
                return travelNum;
            }

            public String getLabelName() {
                return labelName;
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

            public String getNickName() {
                return nickName;
            }

            public int getUserNum() {
                return userNum;
            }

            public int getStatus() {
                return status;
            }

            public int getUserFlag() {
                return userFlag;
            }
        }
    }
}
