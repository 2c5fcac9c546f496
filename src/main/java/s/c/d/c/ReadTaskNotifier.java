/*
 * Posts a new, empty instance of itself to the event bus; subscribers react to its type, since it
 * carries no data.
 */
package s.c.d.c;

import sdk.client.base.bus.EventBus;

/** The reading task's state changed (a reading span began, or the account's task record was read): an event on the app's event bus. */
public final class ReadTaskNotifier {
    public static void notifyChanged() {
        EventBus.getInstance().post(new ReadTaskNotifier());
    }
}
