/*
 * A HashMap with one alias: contains is containsKey, so a key mapped to null still counts.
 */
package engine.reader.sdk.collection;

import java.util.HashMap;

/**
 * In-memory cache by key.
 */
public class CacheMap<K, V> extends HashMap<K, V> {
    public boolean contains(K key) {
        return containsKey(key);
    }
}
