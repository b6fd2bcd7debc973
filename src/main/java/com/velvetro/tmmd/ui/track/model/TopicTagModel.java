package com.velvetro.tmmd.ui.track.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * The topics matching a name: data[] (/app/diary/diaryLabel).
 */
public class TopicTagModel extends BaseEntity {

    private List<TopicTagDetail> data;

    public List<TopicTagDetail> getData() {
        return data;
    }
}
