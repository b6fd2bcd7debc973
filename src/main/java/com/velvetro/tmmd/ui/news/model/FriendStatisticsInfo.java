package com.velvetro.tmmd.ui.news.model;

import com.velvetro.tmmd.base.BaseEntity;

/**
 * How many users I follow and how many follow me (/app/follow/focusCount).
 */
public class FriendStatisticsInfo extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int followNum;
        private int fansNum;

        public int getFollowNum() {
            return followNum;
        }

        public int getFansNum() {
            return fansNum;
        }
    }
}
