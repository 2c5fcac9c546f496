package app.novel.core.bus;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide event bus: subscribers register a listener per event class and receive each posted
 * event of that class.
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
        subscriptions.add(new Object[]{subscriber, type, listener});
    }

    @SuppressWarnings("unchecked")
    public void post(Object event) {
        List<Object[]> copy;
        synchronized (this) {
            copy = new ArrayList<>(subscriptions);
        }
        for (Object[] s : copy) {
            if (((Class<?>) s[1]).isInstance(event)) {
                ((Listener<Object>) s[2]).onEvent(event);
            }
        }
    }
}
