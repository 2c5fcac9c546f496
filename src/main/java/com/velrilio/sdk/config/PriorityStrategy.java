/*
 * Starts every item in one pass. Each item gets its 1-based position as level and index and has
 * its loading and cached flags cleared. It then goes to the listener as ready, or as failed if its
 * adapter class is missing.
 */
package com.velrilio.sdk.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts every network ad at once; each keeps its waterfall position as its level, so the
 * manager prefers the earlier ones among those that load.
 */
public class PriorityStrategy extends BaseStrategy {
    public StrategyLoader.LoadListener listener;
    public List<AdItem> items;

    public PriorityStrategy(StrategyLoader.LoadListener listener, List<AdItem> items) {
        this.listener = listener;
        // The list is copied, so later changes to the caller's list do not affect which items
        // start.
        this.items = new ArrayList<>(items);
    }

    @Override
    public void initialize() {
        for (int i = 0; i < items.size(); i++) {
            AdItem item = items.get(i);
            item.setLevel(i + 1);
            // The third item, for example, gets level 3 and index 3.
            item.setIndex(i + 1);
            item.setLoading(false);
            item.setCached(false);
            // Without a listener the items are only reset, and none is started.
            if (listener != null) {
                com.velrilio.sdk.WindMillError error = validateItem(item);
                if (error != null) {
                    listener.onItemFailed(item, error);
                } else {
                    listener.onItemReady(item);
                }
            }
        }
    }

    /** Everything already started: there is no backup to bring in. */
    @Override
    public void loadBackup(AdItem currentItem) {
    }

    @Override
    public List<AdItem> getCurrentItems() {
        return new ArrayList<>(items);
    }

    @Override
    public void markAllLoaded() {
    }
}
