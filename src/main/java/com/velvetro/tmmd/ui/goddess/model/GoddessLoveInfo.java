package com.velvetro.tmmd.ui.goddess.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;

/** The answer of /app/beauty/beautyLove: the coins won by the like (0 = none). */
public class GoddessLoveInfo extends BaseEntity implements Serializable {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
