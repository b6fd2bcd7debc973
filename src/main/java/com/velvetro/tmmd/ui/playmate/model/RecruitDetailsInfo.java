package com.velvetro.tmmd.ui.playmate.model;

import com.velvetro.tmmd.base.BaseEntity;

/**
 * /app/travel/travelAlone: one playmate recruitment, the same fields as a list entry.
 */
public class RecruitDetailsInfo extends BaseEntity {

    private PlaymateInfo.DataBeanX.DataBean data;

    public PlaymateInfo.DataBeanX.DataBean getData() {
        return data;
    }
}
