/*
 * Two-level container of destinations: the outer list has one entry per area, each naming the area
 * and listing its cities, and each city carries only a name. It has getters only, so
 * LXCityActivity builds an area by parsing hand-made JSON through GsonUtils.
 */
package com.velvetro.tmmd.ui.rush.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * Destinations grouped by area (continent or region), each area with its cities.
 */
public class LyCityInfo extends BaseEntity {

    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {
        private String area;
        private List<DataBean> data;

        public String getArea() {
            return area;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
