/*
 * Holds the parsed list of occupation names. Each DataBean carries one name, and data stays null
 * when the answer has no such field.
 */
package com.velvetro.tmmd.ui.login.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * The occupations offered for a gender (/app/common/occupation).
 */
public class JobChooseEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String occupation;

        public String getOccupation() {
            return occupation;
        }
    }
}
