/*
 * Gson model of a temporary OSS credential: a key id, a key secret and a security token read from
 * the reply's data object, with getters only.
 */
package com.velvetro.tmmd.ui.mycenter.model;

import com.velvetro.tmmd.base.BaseEntity;

/**
 * The temporary OSS credential that /app/common/ossSts and stsByOss hand out.
 */
public class OssInfo extends BaseEntity {

    /**
     * Null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String accessKeyId;
        private String accessKeySecret;
        /**
         * An STS credential works only as a set, so the token is used with the key id and secret
         * from the same reply.
         */
        private String securityToken;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }
    }
}
