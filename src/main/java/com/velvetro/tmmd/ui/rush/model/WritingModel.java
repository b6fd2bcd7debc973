/*
 * Response wrapper whose data field holds a list of WritingDetail entries, on top of BaseResponse.
 */
package com.velvetro.tmmd.ui.rush.model;

import com.velvetro.tmmd.base.BaseResponse;

import java.util.List;

/**
 * 我申请的游记
 */
public class WritingModel extends BaseResponse {

    private List<WritingDetail> data;


    public List<WritingDetail> getData() {
        return data;
    }

    public void setData(List<WritingDetail> data) {
        this.data = data;
    }

}
