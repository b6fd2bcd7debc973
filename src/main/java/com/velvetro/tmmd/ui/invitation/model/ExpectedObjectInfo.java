/*
 * Wraps a flat list of labels, each an id and a display name, with getters only; the list is null,
 * not empty, when the response had none.
 */
package com.velvetro.tmmd.ui.invitation.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * /app/label/labelList: the labels of a wished-for partner.
 */
public class ExpectedObjectInfo extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
