/*
 * Wraps a response whose data is a list of invite-user entries reused from the playmate detail
 * model, and extends BaseEntity for the shared fields.
 */
package com.velvetro.tmmd.ui.news.model;

import com.velvetro.tmmd.base.BaseEntity;
import com.velvetro.tmmd.ui.rush.model.PlaymateDetail;

import java.util.List;

public class InformationDetailModel extends BaseEntity {
    private List<PlaymateDetail.InviteUserBean> data;

    public List<PlaymateDetail.InviteUserBean> getData() {
        return data;
    }

    public void setData(List<PlaymateDetail.InviteUserBean> data) {
        this.data = data;
    }
}
