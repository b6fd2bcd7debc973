/*
 * Models one page as an outer data object wrapping a list; each entry holds the kind of
 * interaction and the other user's name, avatar, text and time. Fields are only read here, so
 * missing keys leave null or 0.
 */
package com.velvetro.tmmd.ui.news.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * One page of interaction messages (read by InteractionAdapter).
 */
public class InteractionInfo extends BaseEntity {

    /**
     * Null when the response had no data object; check it and its list first.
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
            /** 1 a reply to me; 2 to 4 other interactions, whose content carries its own wording. */
            private int interactionType;
            private String interactionNickName;
            private String interactionHeadImg;
            private String interactionContent;
            private String createTime;

            public int getInteractionType() {
                // An absent key yields 0, which lies outside the documented 1 to 4.
                return interactionType;
            }

            public String getInteractionNickName() {
                return interactionNickName;
            }

            public String getInteractionHeadImg() {
                return interactionHeadImg;
            }

            public String getInteractionContent() {
                return interactionContent;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
