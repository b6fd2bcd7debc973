/*
 * Two levels of data: the outer data is the page object under the BaseEntity fields, and its inner
 * data is the list of TrackTabDetail dynamics.
 */
package com.velvetro.tmmd.ui.track.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * A page of dynamics: data.data[] (dynamicList, dynamicSelf, diaryList).
 */
public class TrackTabModel extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TrackTabDetail> data;

        public List<TrackTabDetail> getData() {
            return data;
        }
    }
}
