/*
 * Wraps the banner list in the shared BaseEntity envelope, and callers read the entries through
 * getData.
 */
package com.velvetro.tmmd.ui.home.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * The answer of /app/common/news: the banners.
 */
public class HomeTabBannerModel extends BaseEntity {

    private List<HomeTabBannerDetail> data;

    public List<HomeTabBannerDetail> getData() {
        return data;
    }
}
