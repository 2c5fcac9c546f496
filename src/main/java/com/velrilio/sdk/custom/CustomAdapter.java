package com.velrilio.sdk.custom;

import com.velrilio.sdk.base.WMAdConnector;
import com.velrilio.sdk.config.AdItem;

/**
 * A network adapter of the waterfall: it loads one ad item and reports to its connector.
 */
public abstract class CustomAdapter {
    public WMAdConnector connector;
    public AdItem strategy;

    public void init(WMAdConnector connector, AdItem strategy) {
        this.connector = connector;
        this.strategy = strategy;
    }
}
