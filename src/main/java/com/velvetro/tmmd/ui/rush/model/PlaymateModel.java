/*
 * Response wrapper whose data field holds a PlaymateInfo page rather than a bare list.
 */
package com.velvetro.tmmd.ui.rush.model;

import com.velvetro.tmmd.base.BaseResponse;

public class PlaymateModel extends BaseResponse {
    private PlaymateInfo data;

    public PlaymateInfo getData() {
        return data;
    }

    public void setData(PlaymateInfo data) {
        this.data = data;
    }
}
