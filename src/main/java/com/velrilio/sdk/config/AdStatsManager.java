/*
 * Process-wide counters of ready and shown events per placement and network unit.
 */
package com.velrilio.sdk.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the ad events per placement and network unit: 0 ready, 1 shown.
 */
public class AdStatsManager {
    private static final AdStatsManager INSTANCE = new AdStatsManager();
    private final Map<String, int[]> counts = new HashMap<>();

    public static AdStatsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void recordAdEvent(int event, String placementId, AdItem item, String adapterInfo) {
        // The key is the placement id, a slash, then the item key, such as p1/9-u1. The first
        // event for a key creates a zeroed pair. An event other than 0 or 1 throws
        // ArrayIndexOutOfBoundsException.
        int[] c = counts.get(placementId + "/" + item.getKey());
        if (c == null) {
            counts.put(placementId + "/" + item.getKey(), c = new int[2]);
        }
        c[event]++;
    }
}
