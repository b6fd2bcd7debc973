package com.velvetro.tmmd.ui.home.model;

import java.io.Serializable;

/**
 * One banner: its picture and the news entry it opens.
 */
public class HomeTabBannerDetail implements Serializable {
    private String id;
    private String title;
    private String thumbnailUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
