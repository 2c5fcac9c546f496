package com.velrilio.sdk.base;

import com.velrilio.sdk.config.AdItem;
import com.velrilio.sdk.custom.CustomAdapter;

/**
 * What a network adapter tells the ad manager that runs it, about the waterfall ad it loads.
 */
public interface WMAdConnector {
    void adapterDidLoadAdSuccessAd(CustomAdapter adapter, AdItem strategy);

    void adapterDidFailToLoadAd(CustomAdapter adapter, AdItem strategy, WMAdapterError error);

    void adapterDidStartPlayingAd(CustomAdapter adapter, AdItem strategy);

    void adapterDidAdClick(CustomAdapter adapter, AdItem strategy);
}
