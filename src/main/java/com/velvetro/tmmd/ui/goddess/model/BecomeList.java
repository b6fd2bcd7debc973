/*
 * Carries the preset tag catalogue as name and description pairs, read-only except for replacing
 * the whole list through setData.
 */
package com.velvetro.tmmd.ui.goddess.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/** Preset goddess tags of /app/beauty/beautyList. */
public class BecomeList extends BaseEntity implements Serializable {
    /**
     * Null when the parsed response has no data field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String beautyName;
        private String beautyDetails;

        public String getBeautyName() {
            return beautyName;
        }

        public String getBeautyDetails() {
            return beautyDetails;
        }
    }
}
