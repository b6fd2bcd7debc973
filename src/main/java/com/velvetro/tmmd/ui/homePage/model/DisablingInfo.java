/*
 * Response whose data is one DataBean, holding an int ban status and a message string, both
 * read-only after parsing.
 */
package com.velvetro.tmmd.ui.homePage.model;

import com.velvetro.tmmd.base.BaseEntity;

/**
 * Whether the signed-in user is banned from burn-after-viewing content (/app/notice/prohibit).
 */
public class DisablingInfo extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 1 = banned. */
        private int prohibitStatus;
        /**
         * message is returned as received, and no default is supplied when it is absent.
         */
        private String message;

        public int getProhibitStatus() {
            return prohibitStatus;
        }

        public String getMessage() {
            return message;
        }
    }
}
