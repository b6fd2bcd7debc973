/*
 * Carries the wallet screen's reply: the coin balance and the recharge packages, read only through
 * getters once the response has been parsed into it.
 */
package com.velvetro.tmmd.ui.mycenter.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * My coin balance with the recharge packages (/app/order/coinList).
 */
public class WalletInfo extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int coinNum;
        /**
         * One ListBean per package on offer; the list is returned as held, not copied.
         */
        private List<ListBean> list;

        public int getCoinNum() {
            return coinNum;
        }

        public List<ListBean> getList() {
            return list;
        }

        /** A recharge package: coins for an amount of yuan. */
        public static class ListBean {
            private int id;
            private int coin;
            /**
             * The price stays a string of yuan as sent, so readers show or parse it themselves.
             */
            private String amount;

            public int getId() {
                return id;
            }

            public int getCoin() {
                return coin;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
