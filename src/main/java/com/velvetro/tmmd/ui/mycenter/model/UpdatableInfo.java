package com.velvetro.tmmd.ui.mycenter.model;

import com.velvetro.tmmd.base.BaseEntity;

/**
 * The newest app version that /app/system/appVersion announces.
 */
public class UpdatableInfo extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** The version name's digits, e.g. 101 for 1.0.1. */
        private int version;
        private String remark;
        /** 1 forced, else optional. */
        private int isCoerce;
        private String fileUrl;

        public int getVersion() {
            return version;
        }

        public String getRemark() {
            return remark;
        }

        public int getIsCoerce() {
            return isCoerce;
        }

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
