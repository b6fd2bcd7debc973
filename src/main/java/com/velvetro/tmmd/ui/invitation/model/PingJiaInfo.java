package com.velvetro.tmmd.ui.invitation.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.util.List;

/**
 * /app/user/showEvaluate: how many times each of the six evaluations was given to a user, and
 * whether the viewer has evaluated the user already (evaluateNum).
 */
public class PingJiaInfo extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int evaluateNum;
        private List<EvaluateListBean> evaluateList;

        public int getEvaluateNum() {
            return evaluateNum;
        }

        public List<EvaluateListBean> getEvaluateList() {
            return evaluateList;
        }
    }

    public static class EvaluateListBean {
        private int icount;
        private String details;

        public int getIcount() {
            return icount;
        }

        public String getDetails() {
            return details;
        }
    }
}
