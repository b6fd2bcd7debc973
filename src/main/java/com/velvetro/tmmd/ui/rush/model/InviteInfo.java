/*
 * Extends BaseResponsePage with a data list of InviteDetail entries, read and written through a
 * plain getter and setter.
 */
package com.velvetro.tmmd.ui.rush.model;

import com.velvetro.tmmd.base.BaseResponsePage;

import java.util.List;

public class InviteInfo extends BaseResponsePage {

    private List<InviteDetail> data;

    public List<InviteDetail> getData() {
        return data;
    }

    public void setData(List<InviteDetail> data) {
        this.data = data;
    }
}
