/*
 * Parses one page of the goddess list, wrapped twice so the records sit at getData().getData().
 * Each record mixes two people: id is the goddess's uid, while userId, headImg and guardTime
 * belong to her guard, with userId 0 meaning she has none. Only id, city, loveFlag and followFlag
 * have setters, so a caller can update a row in place after a like or follow.
 */
package com.velvetro.tmmd.ui.goddess.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/** The goddess list of /app/beauty/list: one page in data.data. */
public class MaskedGoddessInfo extends BaseEntity implements Serializable {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {
            /** the goddess's uid */
            private int id;
            /** her guard's uid, 0 = none */
            private int userId;
            private String nickName;
            /** her guard's head */
            private String headImg;
            private String coverImg;
            private String beautyHeadImg;
            /** her shown tags, comma-separated */
            private String beautyName;
            private String city;
            private int age;
            private String constellation;
            private String vocation;
            /** 1 = liked by me */
            private int loveFlag;
            private int loveNum;
            /** 1 = followed by me, 0 = not */
            private int followFlag;
            /** when her guard began, yyyy-MM-dd HH:mm:ss */
            private String guardTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getCoverImg() {
                return coverImg;
            }

            public String getBeautyHeadImg() {
                return beautyHeadImg;
            }

            public String getBeautyName() {
                return beautyName;
            }

            public String getCity() {
                return city;
            }

            /**
             * city is the only text field with a setter, so it is the one a caller can replace in
             * place.
             */
            public void setCity(String city) {
                this.city = city;
            }

            public int getAge() {
                return age;
            }

            public String getConstellation() {
                return constellation;
            }

            public String getVocation() {
                return vocation;
            }

            public int getLoveFlag() {
                return loveFlag;
            }

            public void setLoveFlag(int loveFlag) {
                this.loveFlag = loveFlag;
            }

            public int getLoveNum() {
                return loveNum;
            }

            public int getFollowFlag() {
                return followFlag;
            }

            public void setFollowFlag(int followFlag) {
                this.followFlag = followFlag;
            }

            public String getGuardTime() {
                return guardTime;
            }
        }
    }
}
