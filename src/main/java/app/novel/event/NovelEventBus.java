/*
 * Process-wide set of subscriber objects for the novel part, reached through getInstance, with
 * adds and removes synchronized on the one instance.
 */
package app.novel.event;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The novel part's subscribers, held weakly.
 */
public final class NovelEventBus {
    private static final NovelEventBus INSTANCE = new NovelEventBus();
    /**
     * Backed by a WeakHashMap, so a subscriber nothing else references drops out even without
     * unsubscribe.
     */
    public final Set<Object> subscribers = Collections.newSetFromMap(new WeakHashMap<>());

    public static NovelEventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribe(Object subscriber) {
        subscribers.add(subscriber);
    }

    public synchronized void unsubscribe(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
