/*
 * Keeps the last successful strategy answer and its save time per placement, behind a synchronized
 * put and get.
 */
package com.velrilio.sdk.config;

import com.velrilio.sdk.models.WaterfallResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * The last strategy answer per placement. get gives it as "value" with "key" true once it is older
 * than the waterfall's cache time, when the loader asks the server again with its sign.
 */
public class ResponseCache {
    private static final ResponseCache INSTANCE = new ResponseCache();
    private final Map<String, WaterfallResponse> responses = new HashMap<>();
    private final Map<String, Long> savedAt = new HashMap<>();

    public static ResponseCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String placementId, WaterfallResponse response) {
        responses.put(placementId, response);
        savedAt.put(placementId, System.currentTimeMillis());
    }

    public synchronized Map<String, Object> get(String placementId) {
        WaterfallResponse response = responses.get(placementId);
        if (response == null) {
            return null;
        }
        // put always writes savedAt together with responses, so every cached answer has a save
        // time.
        long ageMillis = System.currentTimeMillis() - savedAt.get(placementId);
        int cacheSeconds = response.waterfall == null ? 0 : response.waterfall.cache_seconds;
        Map<String, Object> entry = new HashMap<>();
        entry.put("value", response);
        // Multiplying by 1000L keeps the conversion from seconds to ms in long arithmetic. With
        // cache_seconds 300, an answer 299999 ms old is fresh and one 300000 ms old is stale. A
        // cache time of 0, or no waterfall, makes the answer stale at once.
        entry.put("key", ageMillis >= cacheSeconds * 1000L);
        return entry;
    }
}
