/*
 * One shared instance. Every event, whatever its name, is wrapped in an Event and posted on the
 * global EventBus, so subscribers to Event tell events apart by name.
 */
package ext.shared.feature.device;

import android.content.Context;

import sdk.client.base.bus.EventBus;

/** The reader's device-side state: named events (such as hiding the chapter tail ad) go out on the app's event bus. */
public final class DeviceState {
    private static final DeviceState INSTANCE = new DeviceState();

    /** A named event with its data. */
    public static final class Event {
        public final String name;
        public final Object data;

        public Event(String name, Object data) {
            this.name = name;
            this.data = data;
        }
    }

    public static DeviceState get(Context context) {
        // The context is not used, and every caller gets the same instance.
        return INSTANCE;
    }

    public void sendEvent(String name, Object data) {
        EventBus.getInstance().post(new Event(name, data));
    }
}
