/*
 * Routes register, unregister and post to EventBus's default instance, so every poster and
 * subscriber share one bus.
 */
package com.commonlibrary.util.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one bus. Subscribers register themselves and receive EventMessage in @Subscribe
 * methods.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(EventMessage event) {
        EventBus.getDefault().post(event);
    }
}
