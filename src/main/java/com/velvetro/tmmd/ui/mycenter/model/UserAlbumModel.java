/*
 * Same shape as MyPhotoModel: a BaseEntity carrying a list of MeModel album entries, null until
 * set.
 */
package com.velvetro.tmmd.ui.mycenter.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

public class UserAlbumModel extends BaseEntity {
    private List<MeModel.DataBean.UserAlbumBean> data;

    public List<MeModel.DataBean.UserAlbumBean> getData() {
        return data;
    }

    public void setData(List<MeModel.DataBean.UserAlbumBean> data) {
        this.data = data;
    }
}
