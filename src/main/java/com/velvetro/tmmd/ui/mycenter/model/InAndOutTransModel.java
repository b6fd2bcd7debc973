package com.velvetro.tmmd.ui.mycenter.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * My cash income and withdrawals, one page (/app/order/moneyList).
 */
public class InAndOutTransModel extends BaseEntity {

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

        /** One entry; type "+" or "-"; status of a withdrawal: 1 done, 2 refused, else in review. */
        public static class DataBean {
            private String remark;
            private String createTime;
            private String type;
            private String transNum;
            private int status;

            public String getRemark() {
                return remark;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getType() {
                return type;
            }

            public String getTransNum() {
                return transNum;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
