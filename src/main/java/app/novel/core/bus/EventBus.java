/*
 * Keeps subscriptions as subscriber, type and listener triples in one list, guarded by the
 * instance lock through synchronized methods.
 */
package app.novel.core.bus;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide event bus: subscribers register a listener per event class; the reader posts the
 * events.
 */
public class EventBus {

    public interface Listener<T> {
        void onEvent(T event);
    }

    private static final EventBus INSTANCE = new EventBus();

    private final List<Object[]> subscriptions = new ArrayList<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void subscribe(Object subscriber, Class<T> type, Listener<? super T> listener) {
        // Nothing is de-duplicated: subscribing the same triple twice adds two entries.
        subscriptions.add(new Object[]{subscriber, type, listener});
    }
}
