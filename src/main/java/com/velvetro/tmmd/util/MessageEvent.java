package com.velvetro.tmmd.util;

/**
 * A plain EventBus message (e.g. "zhifu" after a payment screen closes).
 */
public class MessageEvent {

    final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
