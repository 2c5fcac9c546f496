/*
 * Base of every network adapter. The manager calls init to bind the adapter to its connector and
 * ad item, then drives loading, showing, readiness and destroy through the abstract inner calls. A
 * subclass calls markLoaded when its network reports a load, which records success and the ready
 * time that the getters expose. Bidding tokens and the splash eye are optional hooks that return
 * null unless a subclass overrides them.
 */
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.base.WMAdConnector;
import com.velrilio.sdk.config.AdItem;
import com.velrilio.sdk.splash.IWMSplashEyeAd;

import java.util.Map;

/**
 * A network adapter of the waterfall: it loads one ad item and reports to its connector. The ad
 * managers load and show it through the inner calls, which each kind of custom adapter hands on
 * to its network.
 */
public abstract class CustomAdapter {
    public WMAdConnector connector;
    public AdItem strategy;
    /**
     * Only markLoaded sets this flag, and nothing here clears it, so it stays true for the
     * adapter's lifetime once a load succeeds.
     */
    private boolean loadSuccess;
    /**
     * The value is 0 until the first successful load, and after that it is the wall-clock time in
     * milliseconds.
     */
    private long adapterReadyTime;

    /**
     * Subclasses report through connector and strategy, so init has to run before any load result
     * is reported.
     */
    public void init(WMAdConnector connector, AdItem strategy) {
        this.connector = connector;
        this.strategy = strategy;
    }

    /** Loads the item's ad (bidding: the price is asked for first). */
    public abstract void loadInnerAd(Activity activity, ViewGroup container, WindMillAdRequest request, AdItem strategy, boolean bidding);

    /** Shows the loaded ad in the container. */
    public abstract void showInnerAd(Activity activity, ViewGroup container, AdItem strategy);

    public abstract boolean isReady(AdItem strategy);

    public abstract void destroy();

    /** The network's bid token for a server-bidding request; none by default. */
    public Map<String, String> loadBidding(Activity activity, WindMillAdRequest request, AdItem strategy) {
        return null;
    }

    /** A small splash kept on screen after the splash closes; none by default. */
    public IWMSplashEyeAd getSplashEyeAd() {
        return null;
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    public long getAdapterReadyTime() {
        return adapterReadyTime;
    }

    /** The network loaded the ad: it is ready from now. */
    protected void markLoaded() {
        loadSuccess = true;
        adapterReadyTime = System.currentTimeMillis();
    }
}
