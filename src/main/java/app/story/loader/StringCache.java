/*
 * Process-wide string-to-string cache backed by a single static CacheMap, with get and put
 * synchronized on the StringCache class.
 */
package app.story.loader;

import engine.reader.sdk.collection.CacheMap;

public abstract class StringCache {
    public static volatile CacheMap<String, String> cache = new CacheMap<>();

    public static synchronized String getValue(String key) {
        return cache.get(key);
    }

    public static synchronized String putValue(String key, String value) {
        return cache.put(key, value);
    }
}
