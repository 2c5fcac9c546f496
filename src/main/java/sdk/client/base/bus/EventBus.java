/*
 * Keeps one process-wide list of owner, type and callback entries. register and unregister change
 * it under the instance lock. post works on a copy, so callbacks run outside the lock and can
 * register or unregister without disturbing the loop.
 */
package sdk.client.base.bus;

import java.util.ArrayList;
import java.util.List;

/**
 * Events by type to the callbacks registered for it, each under an owner that unregisters all of
 * its callbacks at once.
 */
public final class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    /**
     * Each entry is {owner, type, callback}. Duplicates are kept, so registering twice delivers
     * each event twice.
     */
    private final List<Object[]> entries = new ArrayList<>();

    /** Told of each event of the type it was registered for. */
    public interface Callback<T> {
        void onEvent(T event);
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void register(Object owner, Class<T> type, Callback<T> callback) {
        entries.add(new Object[]{owner, type, callback});
    }

    public synchronized void unregister(Object owner) {
        // Owners match by identity, not by equals.
        entries.removeIf(entry -> entry[0] == owner);
    }

    @SuppressWarnings("unchecked")
    public void post(Object event) {
        List<Object[]> targets;
        synchronized (this) {
            targets = new ArrayList<>(entries);
        }
        for (Object[] entry : targets) {
            // isInstance also matches subclasses of the registered type, and a null event matches
            // nothing.
            if (((Class<?>) entry[1]).isInstance(event)) {
                ((Callback<Object>) entry[2]).onEvent(event);
            }
        }
    }
}
