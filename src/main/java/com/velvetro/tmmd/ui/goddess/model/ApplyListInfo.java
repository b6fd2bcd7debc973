/*
 * Holds a parsed guard-application list: the envelope inherited from BaseEntity plus one DataBean
 * per application, each giving the other person's profile summary and a status code. Only status
 * has a setter, so a caller can change an entry's state in place after acting on it; the other
 * fields have no setters and keep whatever the parser wrote.
 */
package com.velvetro.tmmd.ui.goddess.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/** Guard applications, /app/gift/guardRecord. */
public class ApplyListInfo extends BaseEntity implements Serializable {
    /**
     * Stays null when the parsed response has no data field, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /** the other side: the applicant (her list) or the goddess (his list) */
        private int userId;
        private String headImg;
        private String nickName;
        private String cityName;
        private int age;
        private String constellation;
        /** 0 waiting, 1 agreed, 2 refused, 3 no longer valid */
        private int status;

        public int getUserId() {
            return userId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCityName() {
            return cityName;
        }

        public int getAge() {
            return age;
        }

        public String getConstellation() {
            return constellation;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
