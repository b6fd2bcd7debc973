package com.velvetro.tmmd.ui.home.model;

import com.velvetro.tmmd.base.BaseEntity;

/**
 * An answer whose data is one string (e.g. the phone number that /app/home/seePhone reveals).
 */
public class DefaultModel extends BaseEntity {

    private String data;

    public String getData() {
        return data;
    }
}
