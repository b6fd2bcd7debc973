/*
 * Models the gift management data: a list of gift records and one UserTransBean holding the
 * withdrawal settings. Each record carries both people, the giver through giftUserId, giftNickName
 * and giftHeadImg and the receiver through userId, nickName and headImg, alongside the amounts,
 * time and status. Records have setters only for id, status and type, so a caller can update a row
 * in place after it changes; UserTransBean has no setters at all.
 */
package com.velvetro.tmmd.ui.goddess.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/** Gifts sent (men) or received (women) and the withdrawal settings, /app/beauty/giftSet. */
public class GiftManagementInfo extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * setList lets a caller replace the records wholesale; userTrans has no setter and keeps
         * its parsed value.
         */
        private List<ListBean> list;
        private UserTransBean userTrans;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public UserTransBean getUserTrans() {
            return userTrans;
        }

        public static class ListBean implements Serializable {
            private int id;
            /** the receiver */
            private int userId;
            /** the giver */
            private int giftUserId;
            private String giftNickName;
            private String giftHeadImg;
            private String headImg;
            private String nickName;
            /**
             * giftNum and coinNum mirror the fields of the same names in GiftInfo's gift entries:
             * flowers in the gift and its coin price.
             */
            private int giftNum;
            private int coinNum;
            private String createTime;
            /** 0 waiting, 1 agreed, 2 refused, 3 unlocked at once */
            private int status;
            /** the receiver's beautyType */
            private int type;
            /** the giver's */
            private int yearVip;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUserId() {
                return userId;
            }

            public int getGiftUserId() {
                return giftUserId;
            }

            public String getGiftNickName() {
                return giftNickName;
            }

            public String getGiftHeadImg() {
                return giftHeadImg;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getNickName() {
                return nickName;
            }

            public int getGiftNum() {
                return giftNum;
            }

            public int getCoinNum() {
                return coinNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getYearVip() {
                return yearVip;
            }
        }

        public static class UserTransBean implements Serializable {
            /** 1 unlock at once, 2 after agreeing */
            private int unlockType;
            /**
             * Read-only name and account of the withdrawal settings; nothing in this model changes
             * them.
             */
            private String aliName;
            private String aliAccount;
            /** income that can be withdrawn */
            private double amount;

            public int getUnlockType() {
                return unlockType;
            }

            public String getAliName() {
                return aliName;
            }

            public String getAliAccount() {
                return aliAccount;
            }

            public double getAmount() {
                return amount;
            }
        }
    }
}
