package com.velvetro.tmmd.ui.mycenter.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;

/**
 * My coins and cash (/app/personCenter/coinNum). Serializable: the gold-coin screen receives it.
 */
public class WalletModel extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int coinNum;
        /** Cash that can be withdrawn (yuan). */
        private double money;

        public int getCoinNum() {
            return coinNum;
        }

        public double getMoney() {
            return money;
        }
    }
}
