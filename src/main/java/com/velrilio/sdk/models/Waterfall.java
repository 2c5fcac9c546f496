/*
 * Holds one placement's strategy exactly as the strategy server sends it. The JSON field names are
 * kept as they arrive, and StrategyResponse copies the load settings out of it.
 */
package com.velrilio.sdk.models;

import com.velrilio.sdk.config.AdItem;

import java.util.List;
import java.util.Map;

/**
 * One placement's strategy as the strategy server gives it: how its network ads load (type 0: a
 * sliding window, 1: groups, 2: by priority, at most load_concurrency at once), the bidding
 * settings and the network ads in waterfall order.
 */
public class Waterfall {
    /**
     * This adapter reads a waterfall on its own, as opposed to one wrapped in a WaterfallResponse.
     */
    public static final ModelAdapter<Waterfall> ADAPTER = new ModelAdapter<>(Waterfall.class);

    public String group_id;
    public int traffic_weight;
    public boolean ab_test_enabled;
    public int ab_test;
    public Map<String, String> ext_options;
    public int load_strategy_type;
    public int load_concurrency;
    public Map<String, Float> exchange_rates;
    public int bid_timeout;
    public int request_timeout;
    public boolean sdk_bidding_enabled;
    public boolean strategy_realtime_refresh;
    /** Non-bidding ads start loading while the bids are pending, this many at once. */
    public boolean chain_load_enabled;
    public int chain_load_concurrency;
    /** Seconds a cached strategy stays usable; after that the next load asks the server again. */
    public int cache_seconds;
    /**
     * The list is in waterfall order; StrategyResponse does not copy it, so the list is read from
     * here.
     */
    public List<AdItem> ad_sources;
}
