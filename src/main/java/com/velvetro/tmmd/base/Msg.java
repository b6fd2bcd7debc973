package com.velvetro.tmmd.base;

/**
 * An answer read by the older sign-in screens only for its code and message
 * (getIs_success is the envelope's code, getMessage its msg).
 */
public class Msg extends BaseEntity {

    public int getIs_success() {
        return getCode();
    }

    public String getMessage() {
        return getMsg();
    }
}
