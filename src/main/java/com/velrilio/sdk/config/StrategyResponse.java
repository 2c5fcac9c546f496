/*
 * Copies one placement's strategy settings out of a server Waterfall into camel-case fields that
 * the loader reads. The constructor takes each value as given, except that a missing exchange-rate
 * map becomes an empty one. The loser list is not part of the Waterfall and is attached later
 * through its setter.
 */
package com.velrilio.sdk.config;

import com.velrilio.sdk.models.Waterfall;

import java.util.List;
import java.util.Map;

/**
 * The settings of one strategy answer, as the loader reads them.
 */
public class StrategyResponse {
    public String groupId;
    public int trafficWeight;
    public boolean abTestEnabled;
    public int abTest;
    public Map<String, String> extOptions;
    public int loadStrategyType;
    public int loadConcurrency;
    public Map<String, Float> exchangeRates;
    public int bidTimeout;
    public int requestTimeout;
    public boolean sdkBiddingEnabled;
    public boolean chainLoadEnabled;
    public int chainLoadConfig;
    /** Client bidders that lost to the winner, for their loss notices. */
    public List<AdItem> bidFailList;

    public StrategyResponse(Waterfall waterfall) {
        groupId = waterfall.group_id;
        trafficWeight = waterfall.traffic_weight;
        abTestEnabled = waterfall.ab_test_enabled;
        abTest = waterfall.ab_test;
        extOptions = waterfall.ext_options;
        loadStrategyType = waterfall.load_strategy_type;
        loadConcurrency = waterfall.load_concurrency;
        // The map is never null after construction, so callers can look up a currency directly; a
        // currency that is not in the map still gives null.
        exchangeRates = waterfall.exchange_rates == null ? new java.util.HashMap<>() : waterfall.exchange_rates;
        bidTimeout = waterfall.bid_timeout;
        requestTimeout = waterfall.request_timeout;
        sdkBiddingEnabled = waterfall.sdk_bidding_enabled;
        chainLoadEnabled = waterfall.chain_load_enabled;
        // The field takes the Waterfall's concurrency count, not its on/off switch; that switch is
        // in chainLoadEnabled.
        chainLoadConfig = waterfall.chain_load_concurrency;
    }

    /**
     * The list is null until this is called, and it is stored as passed.
     */
    public void setBidFailList(List<AdItem> bidFailList) {
        this.bidFailList = bidFailList;
    }
}
