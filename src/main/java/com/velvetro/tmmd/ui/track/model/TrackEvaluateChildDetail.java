/*
 * A reply row for the comment list. getItemType is fixed at 1, so the comment adapter picks the
 * reply layout and casts the item to this class.
 */
package com.velvetro.tmmd.ui.track.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A reply (item type 1) under the comment parentId, addressed to coverNickName.
 */
public class TrackEvaluateChildDetail implements MultiItemEntity {

    private String id;
    private String parentId;
    private String userId;
    private String nickName;
    private String headImg;
    private String content;
    private String createTime;
    /**
     * A null or empty coverNickName makes the comment adapter show the replier's name alone,
     * without the 回复 part.
     */
    private String coverNickName;

    @Override
    public int getItemType() {
        return 1;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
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

    public String getCoverNickName() {
        return coverNickName;
    }
}
