/*
 * Gson model of one page of coin bill entries, with rows at getData().getData(); each row keeps
 * its amount and its direction in separate fields.
 */
package com.velvetro.tmmd.ui.mycenter.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * My coin income and expense, one page (/app/order/billList).
 */
public class InAndOutCoinModel extends BaseEntity {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /** One page: data holds its rows. */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /** One entry; type is "+" or "-". */
        public static class DataBean {
            private String remark;
            /**
             * The entry time as text, not parsed here.
             */
            private String createTime;
            private String type;
            /**
             * The amount; its direction is in type, so type "-" with coinNum 20 means 20 coins
             * out.
             */
            private int coinNum;

            public String getRemark() {
                return remark;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getType() {
                return type;
            }

            public int getCoinNum() {
                return coinNum;
            }
        }
    }
}
