package com.velvetro.tmmd.ui.mycenter.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * My visitors, one page (/app/personCenter/visitList). Without membership (men) or video
 * verification (women) the server sends only the first few.
 */
public class VisitorModel extends BaseEntity {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /** One page: data holds its rows; total counts all my visitors, also those not sent. */
    public static class DataBeanX {
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        /** A visitor and when they last came. */
        public static class DataBean {
            private String userId;
            private String nickName;
            private String headImg;
            private int gender;
            private int age;
            private int type;
            private int vipType;
            private String updateTime;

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

            public String getUpdateTime() {
                return updateTime;
            }
        }
    }
}
