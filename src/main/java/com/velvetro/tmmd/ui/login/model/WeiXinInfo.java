package com.velvetro.tmmd.ui.login.model;

import com.velvetro.tmmd.base.BaseEntity;

/**
 * The WeChat profile that the server hands back when a WeChat account has no phone bound yet.
 */
public class WeiXinInfo extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 1 man, 2 woman, other values unknown. */
        private int sex;
        private String nickname;
        private String headimgurl;
        private String openid;

        public int getSex() {
            return sex;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getOpenid() {
            return openid;
        }
    }
}
