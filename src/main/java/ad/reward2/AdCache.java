/*
 * Stores per-key integer values and objects in two concurrent maps that put fills together, and
 * keeps a separate string queue; the synchronized methods lock the instance for adds and size
 * reads, while the getters hand out the live maps.
 */
package ad.reward2;

import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class AdCache {
    public final Vector<String> keys = new Vector<>();
    public final ConcurrentHashMap<String, Integer> intValues = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<String, Object> objects = new ConcurrentHashMap<>();

    public final Vector<String> queue = new Vector<>();

    public ConcurrentHashMap<String, Integer> getIntValues() {
        return intValues;
    }

    public synchronized void enqueue(String s) {
        queue.add(s);
    }

    /**
     * A repeated key overwrites its entry in both maps, so size does not grow.
     */
    public synchronized void put(String key, int value, Object adapter) {
        intValues.put(key, value);
        objects.put(key, adapter);
    }

    public ConcurrentHashMap<String, Object> getObjects() {
        return objects;
    }

    public synchronized int queueSize() {
        return queue.size();
    }

    public synchronized int size() {
        return intValues.size();
    }

    public synchronized boolean hasEntries() {
        return intValues.size() > 0;
    }
}
