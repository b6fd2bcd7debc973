package com.velvetro.tmmd.ui.home.model;

import com.velvetro.tmmd.base.BaseEntity;

/**
 * The answer of /app/gift/giveGift: the giver's coin balance after the gift.
 */
public class GiveGiftModel extends BaseEntity {

    private String data;

    public String getData() {
        return data;
    }
}
