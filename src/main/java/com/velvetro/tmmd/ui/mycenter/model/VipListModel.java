package com.velvetro.tmmd.ui.mycenter.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * Packages on sale (/app/order/memberList): coin packages (type 3) or VIP plans.
 */
public class VipListModel extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        /** Yuan, e.g. "30". */
        private String price;
        /** Coins given (VIP plans) or the discount in yuan (coin packages). */
        private int coinNum;
        /** VIP level 1..5 (黄铜 .. 黑金). */
        private int vipType;
        /** 1 while chosen on the coin screen. */
        private int chooseType;
        /** Set by the app: the plan in front on the VIP screen. */
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getCoinNum() {
            return coinNum;
        }

        public int getVipType() {
            return vipType;
        }

        public int getChooseType() {
            return chooseType;
        }

        public void setChooseType(int chooseType) {
            this.chooseType = chooseType;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
