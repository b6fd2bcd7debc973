package com.velvetro.tmmd.ui.home.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * One page of users for the home lists and the search (/app/home/home, /app/home/list).
 */
public class HomeTabModel extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HomeTabDetail> data;

        public List<HomeTabDetail> getData() {
            return data;
        }
    }
}
