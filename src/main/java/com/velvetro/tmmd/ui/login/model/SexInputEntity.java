package com.velvetro.tmmd.ui.login.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * The statements on sex that a user may pick (/app/common/sexView); choose marks the user's
 * current one. The text travels under the server's field name "occupation".
 */
public class SexInputEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String occupation;
        private boolean choose;

        public String getOccupation() {
            return occupation;
        }

        public boolean isChoose() {
            return choose;
        }
    }
}
