package com.velvetro.tmmd.ui.track.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * A page of comments: data.data[] top-level comments, each with its children
 * (/app/diary/evaluateList).
 */
public class TrackEvaluateModel extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TrackEvaluateParentDetail> data;

        public List<TrackEvaluateParentDetail> getData() {
            return data;
        }
    }
}
