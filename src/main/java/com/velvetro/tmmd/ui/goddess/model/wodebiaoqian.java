/*
 * Lists the current user's tags, each with id, name, review status, visibility and owner; the
 * entry shape matches GoddessDataInfo.BeautyAuthDtoListBean field for field but is a separate
 * type.
 */
package com.velvetro.tmmd.ui.goddess.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/** My goddess tags, /app/beauty/authList. */
public class wodebiaoqian extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String authName;
        /**
         * These follow the codes written on BeautyAuthDtoListBean: authStatus 0 in review and 1
         * approved, authHid 1 hidden and 2 shown.
         */
        private int authStatus;
        private int authHid;
        private int userId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAuthName() {
            return authName;
        }

        public int getAuthStatus() {
            return authStatus;
        }

        public int getAuthHid() {
            return authHid;
        }

        /**
         * Only id and authHid are settable, so a visibility change can be applied to this copy in
         * place.
         */
        public void setAuthHid(int authHid) {
            this.authHid = authHid;
        }

        public int getUserId() {
            return userId;
        }
    }
}
