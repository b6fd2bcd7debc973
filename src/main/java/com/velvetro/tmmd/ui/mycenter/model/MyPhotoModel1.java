/*
 * Same as MyPhotoModel but carries a single album entry instead of a list, null until set.
 */
package com.velvetro.tmmd.ui.mycenter.model;

import com.velvetro.tmmd.base.BaseEntity;

public class MyPhotoModel1 extends BaseEntity {
    private MeModel.DataBean.UserAlbumBean data;

    public MeModel.DataBean.UserAlbumBean getData() {
        return data;
    }

    public void setData(MeModel.DataBean.UserAlbumBean data) {
        this.data = data;
    }
}
