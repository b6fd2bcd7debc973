/*
 * Holds a reply's list of grid choices, each with a numeric id, a picture address and a name.
 * LXCityActivity shows them in a three-column grid and passes the chosen id on to the invite
 * release.
 */
package com.velvetro.tmmd.ui.rush.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * A grid of choices, each with a picture and a name.
 */
public class RequiremenGridtEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String imgUrl;
        private String name;

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }
    }
}
