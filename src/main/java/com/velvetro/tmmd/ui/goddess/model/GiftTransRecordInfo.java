/*
 * Parses one page of income and withdrawal records, wrapped twice: the response data is a
 * DataBeanX whose own data field holds the list, so callers reach the records through
 * getData().getData(). Each record gives a money amount, a coin count, a time, the payout
 * percentage, remarks and a sign in type.
 */
package com.velvetro.tmmd.ui.goddess.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/** The income and withdrawal records of /app/beauty/transRecord, one page in data.data. */
public class GiftTransRecordInfo extends BaseEntity implements Serializable {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {
            /**
             * amount is a money value and coinNum a count of coins; proportion, a percent, links
             * the coins' value to what was paid out.
             */
            private double amount;
            private int coinNum;
            private String createTime;
            /** percent of the coins' value paid out */
            private int proportion;
            private String remarks;
            /** + income, - withdrawal */
            private String type;

            public double getAmount() {
                return amount;
            }

            public int getCoinNum() {
                return coinNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getProportion() {
                return proportion;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getType() {
                return type;
            }

            /**
             * setType is the only setter in a record, so it is the one field a caller can rewrite
             * on a parsed copy.
             */
            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
