/*
 * A process-wide list of shown-ad records. Each show appends one entry under a lock, and nothing
 * here removes entries.
 */
package com.velrilio.sdk.config;

import com.velrilio.sdk.models.FreEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ads shown, per network, placement and unit, for frequency capping.
 */
public class FrequencyManager {
    private static final FrequencyManager INSTANCE = new FrequencyManager();
    /**
     * Entries stay in memory for the life of the process.
     */
    private final List<FreEntity> shown = new ArrayList<>();

    public static FrequencyManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addFreEntity(FreEntity entity) {
        shown.add(entity);
    }
}
