/*
 * Adapts a network's banner to the manager's inner calls. loadInnerAd turns the request and the ad
 * item into local and server option maps for loadAd. showInnerAd moves the network's banner view
 * into the given container. The subclass reports back through the call* methods, which mark the
 * load and forward each event to the connector with this adapter's ad item.
 */
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.config.AdItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of a custom banner network adapter: it loads with the waterfall item's options, hands its
 * banner view over, and reports load, show and click.
 */
public abstract class WMCustomBannerAdapter extends CustomAdapter {
    public abstract void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract View getBannerView();

    public abstract boolean isReady();

    public abstract void destroyAd();

    public abstract void notifyBiddingResult(boolean isWin, String price, Map<String, Object> extras);

    /**
     * The manager's load: the network's ids go to the adapter as its server options (the
     * request's placement and the item's unit, beside the item's own options); the request's
     * options are the local ones.
     */
    @Override
    public void loadInnerAd(Activity activity, ViewGroup container, WindMillAdRequest request, AdItem strategy, boolean bidding) {
        // A new map is built for every load, so the item's own option map is never written to.
        Map<String, Object> serverExtra = new HashMap<>();
        if (strategy.getOptions() != null) {
            serverExtra.putAll(strategy.getOptions());
        }
        // These keys are put after putAll, so they override item options with the same name; an
        // item option "unitId"="x" is replaced by strategy.getUnitId().
        serverExtra.put("placementId", request.getPlacementId());
        serverExtra.put("unitId", strategy.getUnitId());
        loadAd(activity, request.getOptions(), serverExtra);
    }

    /** The banner view goes into the container; the network reports its impression. */
    @Override
    public void showInnerAd(Activity activity, ViewGroup container, AdItem strategy) {
        View view = getBannerView();
        // A null view adds nothing to the container, and no error is reported here.
        if (view != null) {
            // Android's addView throws if the view still has a parent, so a banner shown before is
            // detached from its old container first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public boolean isReady(AdItem strategy) {
        return isReady();
    }

    @Override
    public void destroy() {
        destroyAd();
    }

    public int getBiddingType() {
        // The value is -1 before init has supplied an item.
        return strategy == null ? -1 : strategy.getBidType();
    }

    public String getHbResponseStr() {
        return strategy == null ? null : strategy.getHbResponseStr();
    }

    /**
     * markLoaded runs before the connector is told, so the connector already sees isLoadSuccess
     * true and a ready time.
     */
    public void callLoadSuccess() {
        markLoaded();
        connector.adapterDidLoadAdSuccessAd(this, strategy);
    }

    public void callLoadFail(WMAdapterError error) {
        connector.adapterDidFailToLoadAd(this, strategy, error);
    }

    /**
     * The impression comes from the subclass when its network reports it, not from showInnerAd.
     */
    public void callBannerAdShow() {
        connector.adapterDidStartPlayingAd(this, strategy);
    }

    public void callBannerAdClick() {
        connector.adapterDidAdClick(this, strategy);
    }
}
