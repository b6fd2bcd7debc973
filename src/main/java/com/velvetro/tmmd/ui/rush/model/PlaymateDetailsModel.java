/*
 * Response wrapper whose data field holds a single PlaymateDetailsDetail, alongside whatever
 * BaseResponse carries.
 */
package com.velvetro.tmmd.ui.rush.model;

import com.velvetro.tmmd.base.BaseResponse;

public class PlaymateDetailsModel extends BaseResponse {

    private PlaymateDetailsDetail data;

    public PlaymateDetailsDetail getData() {
        return data;
    }

    public void setData(PlaymateDetailsDetail data) {
        this.data = data;
    }

}
