package com.velvetro.tmmd.base;

import java.io.Serializable;

/**
 * The envelope of every answer of the server: a code (0 = success) and a message.
 */
public class BaseEntity implements Serializable {

    private int code;
    private String msg;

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
}
