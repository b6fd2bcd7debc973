/*
 * Response wrapper whose data field holds a list of TravelApplyDetail entries, on top of
 * BaseResponse.
 */
package com.velvetro.tmmd.ui.rush.model;

import com.velvetro.tmmd.base.BaseResponse;

import java.util.List;

public class TravelApplyModel extends BaseResponse {


    private List<TravelApplyDetail> data;

    public List<TravelApplyDetail> getData() {
        return data;
    }

    public void setData(List<TravelApplyDetail> data) {
        this.data = data;
    }


}
