/*
 * Forwards any object to the shared event bus and adds no filtering, queueing or threading of its
 * own.
 */
package s.c.d.m.r.a;

import sdk.client.base.bus.EventBus;

/**
 * Posts an event to the callbacks registered for its type on the app's event bus.
 */
public final class TaskDispatcher {
    private TaskDispatcher() {
    }

    public static void postEvent(Object event) {
        EventBus.getInstance().post(event);
    }
}
