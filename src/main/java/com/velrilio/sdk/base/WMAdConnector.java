/*
 * Callbacks an adapter uses to report each stage of a waterfall ad to the manager running it:
 * load, bid price, start of play, click, close, skip, play end, reward and errors. Each call names
 * the adapter and its AdItem, so the manager can match the report to the waterfall entry.
 */
package com.velrilio.sdk.base;

import com.velrilio.sdk.config.AdItem;
import com.velrilio.sdk.custom.CustomAdapter;
import com.velrilio.sdk.models.AdInfo;

import java.util.List;

/**
 * What a network adapter tells the ad manager that runs it, about the waterfall ad it loads.
 */
public interface WMAdConnector {
    void adapterDidLoadAdSuccessAd(CustomAdapter adapter, AdItem strategy);

    void adapterDidFailToLoadAd(CustomAdapter adapter, AdItem strategy, WMAdapterError error);

    void adapterDidStartPlayingAd(CustomAdapter adapter, AdItem strategy);

    void adapterDidAdClick(CustomAdapter adapter, AdItem strategy);

    /**
     * The optional stages have empty defaults, so a manager implements only the ones its ad format
     * reports.
     */
    default void adapterDidCloseAd(CustomAdapter adapter, AdItem strategy) {
    }

    default void adapterDidSkipAd(CustomAdapter adapter, AdItem strategy) {
    }

    default void adapterDidPlayEndAd(CustomAdapter adapter, AdItem strategy) {
    }

    default void adapterDidRewardAd(CustomAdapter adapter, AdItem strategy, boolean success) {
    }

    default void adapterDidFailToPlayingAd(CustomAdapter adapter, AdItem strategy, WMAdapterError error) {
    }

    /** The network reached the ad (before it is ready to show). */
    default void adapterDidLoadAdReady(CustomAdapter adapter, AdItem strategy) {
    }

    default void adapterDidLoadBiddingPriceSuccess(CustomAdapter adapter, AdItem strategy, String price) {
    }

    default void notifyPreloadTimeOut(AdItem strategy, WMAdapterError error) {
    }

    /** The ready ads of the manager. */
    default List<AdInfo> getAdInfoList() {
        // Returns null by default, so a manager that does not override this exposes no ready list.
        return null;
    }
}
