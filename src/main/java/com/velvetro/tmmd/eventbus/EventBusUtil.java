/*
 * Posts an Event to every subscriber on EventBus's default bus.
 */
package com.velvetro.tmmd.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }
}
