/*
 * Holds a native request's placement, user id, ad count and options, which stay fixed after
 * construction.
 */
package com.velrilio.sdk.natives;

import java.util.Map;

/**
 * A WindMill native request: placement, user id, how many ads, and options (the ad's width and
 * height; an "eCPM" option is the price the shown ad reports).
 */
public class WMNativeAdRequest {
    private final String placementId;
    private final String userId;
    private final int adCount;
    private final Map<String, Object> options;

    public WMNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.adCount = adCount;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * The interstitial asks for 1; the count bounds how many entries the native ad list can hold.
     */
    public int getAdCount() {
        return adCount;
    }

    public Map<String, Object> getOptions() {
        return options;
    }
}
