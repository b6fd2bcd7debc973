/*
 * Pairs the list of gifts on offer with the user's coin balance, so a caller can compare a gift's
 * coinNum price against the balance before sending it.
 */
package com.velvetro.tmmd.ui.goddess.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/** The gifts of /app/gift/list and the giver's coin balance. */
public class GiftInfo extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The user's balance, unlike the coinNum of each GiftListBean, which is that gift's price;
         * the two share a name but hold different amounts.
         */
        private int coinNum;
        private List<GiftListBean> giftList;

        public int getCoinNum() {
            return coinNum;
        }

        public List<GiftListBean> getGiftList() {
            return giftList;
        }

        public static class GiftListBean implements Serializable {
            private int id;
            /** its price */
            private int coinNum;
            /** flowers in it */
            private int giftNum;

            public int getId() {
                return id;
            }

            /**
             * setId is the only setter in a gift entry, so its other fields stay as parsed.
             */
            public void setId(int id) {
                this.id = id;
            }

            public int getCoinNum() {
                return coinNum;
            }

            public int getGiftNum() {
                return giftNum;
            }
        }
    }
}
