package com.velvetro.tmmd.ui.home.model;

import com.tencent.qcloud.tim.uikit.component.gift.GiftModel;
import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * The answer of /app/gift/list: the gifts on offer and the viewer's coin balance.
 */
public class GiftListModel extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GiftModel> gift;
        private int coinNum;

        public List<GiftModel> getGift() {
            return gift;
        }

        public int getCoinNum() {
            return coinNum;
        }
    }
}
