/*
 * Runs up to concurrency chains of non-bidding ad loads through the listener's startChain. Each
 * finished or failed load starts the next waiting item. A chain ends when the waiting list runs
 * out, when no bids are pending, or when stop is called. Successful loads are collected by key,
 * for the caller to merge into the final waterfall.
 */
package com.velrilio.sdk.config;

import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.CustomAdapter;
import com.velrilio.sdk.splash.BaseSplashManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * While the client bids are pending, loads the non-bidding ads ahead, a few at a time (the next
 * starts when one finishes); the ones that loaded replace their waterfall entries once the final
 * strategy comes.
 */
public class ChainLoader {
    public interface ChainCallback {
        void onLoadSuccess(AdItem item, CustomAdapter adapter);

        void onLoadFail(AdItem item, WMAdapterError error, String stage);

        void onLoadFinish(AdItem item);
    }

    private final List<AdItem> waiting;
    private final List<AdItem> pendingBids;
    private final int concurrency;
    private final StrategyLoader.LoadListener listener;
    private final Map<String, AdItem> updatedItems = new HashMap<>();
    private boolean stopped;

    public ChainLoader(BaseSplashManager manager, List<AdItem> normalItems, List<AdItem> bidItems, int concurrency,
                       StrategyLoader.LoadListener listener, WindMillAdRequest request) {
        this.waiting = new ArrayList<>(normalItems);
        this.pendingBids = new ArrayList<>(bidItems);
        // A concurrency of 0 or less becomes 1, so at least one chain runs.
        this.concurrency = concurrency <= 0 ? 1 : concurrency;
        this.listener = listener;
    }

    public void start() {
        for (int i = 0; i < concurrency; i++) {
            startNext();
        }
    }

    private void startNext() {
        // Once onPriceFinished has removed the last pending bid, no new load starts, though loads
        // already running still report back.
        if (stopped || waiting.isEmpty() || pendingBids.isEmpty() || listener == null) {
            return;
        }
        // Example: with concurrency 2 and five waiting items, start begins items 1 and 2. When one
        // of them finishes, item 3 starts, as long as a bid is still pending.
        AdItem item = waiting.remove(0);
        listener.startChain(item, new ChainCallback() {
            @Override
            public void onLoadSuccess(AdItem loaded, CustomAdapter adapter) {
                if (!stopped) {
                    // A later success with the same key replaces the earlier entry, and successes
                    // after stop are dropped.
                    updatedItems.put(loaded.getKey(), loaded);
                }
            }

            @Override
            public void onLoadFail(AdItem failed, WMAdapterError error, String stage) {
                startNext();
            }

            @Override
            public void onLoadFinish(AdItem finished) {
                startNext();
            }
        });
    }

    /** A client bid answered; with none pending, nothing more is loaded ahead. */
    public void onPriceFinished(AdItem item) {
        // Removal goes by equals, which AdItem does not override, so the same instance must be
        // passed.
        pendingBids.remove(item);
    }

    public Map<String, AdItem> getUpdatedItems() {
        return updatedItems;
    }

    public void stop() {
        stopped = true;
    }

    public void destroy() {
        stop();
        waiting.clear();
        updatedItems.clear();
    }
}
