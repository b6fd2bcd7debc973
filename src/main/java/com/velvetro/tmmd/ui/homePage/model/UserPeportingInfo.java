/*
 * Wraps a list of report reasons, each an id with its display name. Unlike most models beside it,
 * neither class is Serializable, and the list reads null when absent.
 */
package com.velvetro.tmmd.ui.homePage.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * The report reasons to choose from.
 */
public class UserPeportingInfo extends BaseEntity {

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
