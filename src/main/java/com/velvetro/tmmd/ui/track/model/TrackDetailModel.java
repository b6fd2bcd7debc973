/*
 * Wraps a single dynamic in data, whose DataBean is a TrackTabDetail plus like and comment
 * figures, so it carries every list field as well.
 */
package com.velvetro.tmmd.ui.track.model;

import com.velvetro.tmmd.base.BaseEntity;

/**
 * One dynamic with its likes and comment count (/app/dynamic/dynamicAlone).
 */
public class TrackDetailModel extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends TrackTabDetail {
        private int loveNum;
        /** 1 = liked by me. */
        private int loveFlag;
        private int evaluateNum;

        public int getLoveNum() {
            return loveNum;
        }

        /**
         * loveNum and loveFlag can be changed on the held object; evaluateNum can only be read.
         */
        public void setLoveNum(int loveNum) {
            this.loveNum = loveNum;
        }

        public int getLoveFlag() {
            return loveFlag;
        }

        public void setLoveFlag(int loveFlag) {
            this.loveFlag = loveFlag;
        }

        public int getEvaluateNum() {
            return evaluateNum;
        }
    }
}
