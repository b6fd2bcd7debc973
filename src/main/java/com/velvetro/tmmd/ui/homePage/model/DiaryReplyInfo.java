/*
 * A page of comments for one diary. The envelope's data is a DataBeanX, whose own data list holds
 * the top-level comments. Each comment carries its author fields and a children list of replies.
 * Replies go only one level deep, since ChildrenBean has no list of its own. A reply names the
 * user it addresses by nickname, not by id. All three classes implement Serializable.
 */
package com.velvetro.tmmd.ui.homePage.model;

import com.velvetro.tmmd.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a diary's comments (/app/diary/evaluateList), each with its replies.
 */
public class DiaryReplyInfo extends BaseEntity implements Serializable {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        /**
         * From the response, the comments are reached as getData().getData(): the outer data is
         * the page and the inner data its comment list.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /** A top-level comment. */
        public static class DataBean implements Serializable {
            private int id;
            private int userId;
            private String nickName;
            private String headImg;
            /** "1" man, otherwise woman. */
            private String gender;
            /**
             * type and yearVip are ints while gender is a string, so gender checks compare with
             * the string "1" rather than with a number.
             */
            private int type;
            private int yearVip;
            private String content;
            private String createTime;
            /**
             * Replies live only here; a reply cannot carry replies of its own.
             */
            private List<ChildrenBean> children;

            public int getId() {
                return id;
            }

            public int getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getGender() {
                return gender;
            }

            public int getType() {
                return type;
            }

            public int getYearVip() {
                return yearVip;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            /** A reply to a comment, addressed to coverNickName. */
            public static class ChildrenBean implements Serializable {
                /**
                 * A reply keeps the replier's userId but only the nickname of the user it answers,
                 * so no id for the addressed user is available from this object.
                 */
                private int userId;
                private String nickName;
                private String coverNickName;
                private String content;
                private String createTime;

                public int getUserId() {
                    return userId;
                }

                public String getNickName() {
                    return nickName;
                }

                public String getCoverNickName() {
                    return coverNickName;
                }

                public String getContent() {
                    return content;
                }

                public String getCreateTime() {
                    return createTime;
                }
            }
        }
    }
}
