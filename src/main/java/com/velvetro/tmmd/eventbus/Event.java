package com.velvetro.tmmd.eventbus;

/**
 * An EventBus message that screens tell apart by its code, with optional data.
 */
public class Event<T> {

    private final int code;
    private T data;

    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
