/*
 * Paged payload that carries one page of PlaymateDetail entries in data, with paging fields
 * inherited from BaseResponsePage.
 */
package com.velvetro.tmmd.ui.rush.model;

import com.velvetro.tmmd.base.BaseResponsePage;

import java.util.List;

public class PlaymateInfo extends BaseResponsePage {
    private List<PlaymateDetail> data;
    public List<PlaymateDetail> getData() {
        return data;
    }

    public void setData(List<PlaymateDetail> data) {
        this.data = data;
    }
}
