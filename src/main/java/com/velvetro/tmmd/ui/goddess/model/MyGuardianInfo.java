/*
 * Describes one guard pairing with each side's id, name and head image plus the time it was
 * created; no field has a setter, so all values stay as parsed.
 */
package com.velvetro.tmmd.ui.goddess.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;

/** The guard pair of /app/gift/myGuard: userId is the man, guardId the goddess. */
public class MyGuardianInfo extends BaseEntity implements Serializable {
    /**
     * Null when the parsed response has no data field; check it before reading the pair.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Fields come in matching triples: userId, nickName and headImg for one side, guardId,
         * guardNickName and guardHeadImg for the other.
         */
        private int userId;
        private String nickName;
        private String headImg;
        private int guardId;
        private String guardNickName;
        private String guardHeadImg;
        private String createTime;

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getGuardId() {
            return guardId;
        }

        public String getGuardNickName() {
            return guardNickName;
        }

        public String getGuardHeadImg() {
            return guardHeadImg;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
