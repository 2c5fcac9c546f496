/*
 * Holds an interstitial request's placement, user id and options, which stay fixed after
 * construction.
 */
package com.velrilio.sdk.interstitial;

import java.util.Map;

/**
 * A WindMill interstitial request: placement, user id and options (an "eCPM" option is the price
 * the shown ad reports).
 */
public class WMInterstitialAdRequest {
    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;

    public WMInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * The map is returned as given and may be null; the interstitial checks for null before it
     * reads "template_id".
     */
    public Map<String, Object> getOptions() {
        return options;
    }
}
