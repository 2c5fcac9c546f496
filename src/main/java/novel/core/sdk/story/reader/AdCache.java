/*
 * One process-wide map. ConcurrentHashMap lets threads read and write entries without extra
 * locking, but it rejects null keys and null values.
 */
package novel.core.sdk.story.reader;

import java.util.concurrent.ConcurrentHashMap;

import app.novel.reader.net.response.NovelResponse;

/** The reader's ad responses by cache key. */
public final class AdCache {
    private static final AdCache INSTANCE = new AdCache();
    public final ConcurrentHashMap<String, NovelResponse> adMap = new ConcurrentHashMap<>();

    public static AdCache getInstance() {
        return INSTANCE;
    }
}
