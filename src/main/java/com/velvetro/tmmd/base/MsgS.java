package com.velvetro.tmmd.base;

/**
 * An answer whose data is a single string (a switch value, a count, a status).
 */
public class MsgS extends BaseEntity {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /** The envelope's code, as the older sign-in screens name it. */
    public int getIs_success() {
        return getCode();
    }

    public String getMessage() {
        return getMsg();
    }
}
