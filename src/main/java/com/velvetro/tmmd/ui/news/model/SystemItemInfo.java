/*
 * Models one page as an outer data object wrapping a list, each entry only a message's text and
 * time.
 */
package com.velvetro.tmmd.ui.news.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * One page of system messages (/app/message/sys).
 */
public class SystemItemInfo extends BaseEntity {

    /**
     * Null when the response had no data object; check both levels before iterating.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String content;
            /**
             * Unparsed server string.
             */
            private String createTime;

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
