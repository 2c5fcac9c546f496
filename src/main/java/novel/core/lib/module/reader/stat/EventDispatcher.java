/*
 * One shared instance forwards events to the EventBus and holds lastTtsParams, which TtsResumeTask
 * sets before reading aloud goes on.
 */
package novel.core.lib.module.reader.stat;

import sdk.client.base.bus.EventBus;

/** Hands the reader's events on to the host's event bus; keeps the read-aloud parameters the reader used last. */
public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();
    public String lastTtsParams = "";

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(Object event) {
        // A null event is dropped instead of being posted.
        if (event != null) {
            EventBus.getInstance().post(event);
        }
    }
}
