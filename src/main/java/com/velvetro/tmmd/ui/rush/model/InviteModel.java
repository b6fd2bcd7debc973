/*
 * Extends BaseResponse with a single InviteInfo payload in data, exposed through a plain getter
 * and setter.
 */
package com.velvetro.tmmd.ui.rush.model;

import com.velvetro.tmmd.base.BaseResponse;

public class InviteModel extends BaseResponse {

    private InviteInfo data;

    public InviteInfo getData() {
        return data;
    }

    public void setData(InviteInfo data) {
        this.data = data;
    }
}
