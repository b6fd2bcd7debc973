/*
 * Older carousel response. data is a list of DataBean, each holding an int id and a picture URL,
 * whereas HomeTabBannerDetail uses a string id and also carries a title.
 */
package com.velvetro.tmmd.ui.homePage.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * The old home's carousel (/app/home/carouselList).
 */
public class BannerInfo extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String thumbnailUrl;

        public int getId() {
            return id;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }
}
