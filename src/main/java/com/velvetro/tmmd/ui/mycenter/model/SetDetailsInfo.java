/*
 * Holds a response made of a numeric code, a message and one DataBean of user settings. Every
 * accessor stores or returns the value as given, with no checks, so int fields read 0 and String
 * fields read null until set.
 */
package com.velvetro.tmmd.ui.mycenter.model;

public class SetDetailsInfo {

    /**
     * Only stored here; nothing in this class gives any value a meaning.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called, so callers must check it before reading settings.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Mixes types: the six Disturb fields are ints while the three Hid fields and infoStatus are
     * Strings, so callers compare them in different ways.
     */
    public static class DataBean {

        /**
         * The record id is a String while userId is an int, so the two cannot be compared
         * directly.
         */
        private String id;
        private int userId;
        /**
         * Kept as raw text and never parsed, so any format reaches callers unchanged.
         */
        private String updateTime;
        private int notDisturb;
        private String infoStatus;
        private String listHid;
        private String contactHid;
        private String dateHid;
        private int messageDisturb;
        private int diaryDisturb;
        private int inviteDisturb;
        private int applyDisturb;
        private int contactDisturb;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getInfoStatus() {
            return infoStatus;
        }

        public void setInfoStatus(String infoStatus) {
            this.infoStatus = infoStatus;
        }

        public String getListHid() {
            return listHid;
        }

        public void setListHid(String listHid) {
            this.listHid = listHid;
        }

        public String getContactHid() {
            return contactHid;
        }

        public void setContactHid(String contactHid) {
            this.contactHid = contactHid;
        }

        public String getDateHid() {
            return dateHid;
        }

        public void setDateHid(String dateHid) {
            this.dateHid = dateHid;
        }

        /**
         * Returns 0 when never set, the same as an explicit 0 value.
         */
        public int getNotDisturb() {
            return notDisturb;
        }

        public void setNotDisturb(int notDisturb) {
            this.notDisturb = notDisturb;
        }

        public int getMessageDisturb() {
            return messageDisturb;
        }

        public void setMessageDisturb(int messageDisturb) {
            this.messageDisturb = messageDisturb;
        }

        public int getDiaryDisturb() {
            return diaryDisturb;
        }

        public void setDiaryDisturb(int diaryDisturb) {
            this.diaryDisturb = diaryDisturb;
        }

        public int getInviteDisturb() {
            return inviteDisturb;
        }

        public void setInviteDisturb(int inviteDisturb) {
            this.inviteDisturb = inviteDisturb;
        }

        public int getApplyDisturb() {
            return applyDisturb;
        }

        public void setApplyDisturb(int applyDisturb) {
            this.applyDisturb = applyDisturb;
        }

        public int getContactDisturb() {
            return contactDisturb;
        }

        public void setContactDisturb(int contactDisturb) {
            this.contactDisturb = contactDisturb;
        }

        /**
         * Returns 0 if never set, which callers cannot tell apart from a real id of 0.
         */
        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
