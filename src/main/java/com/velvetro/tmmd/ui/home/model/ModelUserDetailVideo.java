package com.velvetro.tmmd.ui.home.model;

import com.velvetro.tmmd.base.BaseEntity;

/**
 * The answer of /app/home/playVideo: whether the viewer may watch the verification video.
 */
public class ModelUserDetailVideo extends BaseEntity {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
