package com.velvetro.tmmd.ui.news.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * Message categories with their unread counts (/app/message/list, /app/notice/list).
 */
public class SystemInfo extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** 1 system, 2 interactions, 3 invitations, 4 comments on my dynamics. */
        private int messageType;
        private int readNum;

        public int getMessageType() {
            return messageType;
        }

        /** Unread messages of this category. */
        public int getReadNum() {
            return readNum;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }
    }
}
