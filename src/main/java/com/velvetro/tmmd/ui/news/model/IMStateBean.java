/*
 * Models a response whose data object describes one account's state. The account, state and status
 * are all held as plain strings, and the base fields come from BaseEntity.
 */
package com.velvetro.tmmd.ui.news.model;

import com.velvetro.tmmd.base.BaseEntity;

public class IMStateBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Field names keep their capitalised spelling, so a serializer that maps by field name
         * expects keys spelled the same way.
         */
        private String To_Account;
        private String State;
        private String Status;

        public String getTo_Account() {
            return To_Account;
        }

        public void setTo_Account(String To_Account) {
            this.To_Account = To_Account;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }
    }
}
