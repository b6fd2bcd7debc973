/*
 * A top-level comment for the comment list. getItemType is fixed at 0, which selects the comment
 * adapter's parent layout and its cast to this class.
 */
package com.velvetro.tmmd.ui.track.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A top-level comment (item type 0) with its replies.
 */
public class TrackEvaluateParentDetail implements MultiItemEntity {

    private String id;
    private String userId;
    private String nickName;
    private String headImg;
    private String content;
    private String createTime;
    /**
     * The adapter draws only this comment itself; its replies appear only when they are placed
     * after it in the adapter's list as separate entries.
     */
    private List<TrackEvaluateChildDetail> children;

    @Override
    public int getItemType() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<TrackEvaluateChildDetail> getChildren() {
        return children;
    }
}
