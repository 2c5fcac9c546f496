/*
 * Carries what a banner load asks for. The banner sets the refresh flag on requests it makes for
 * its own refreshes, and loaders read the placement and options from it.
 */
package com.velrilio.sdk.banner;

import java.util.Map;

/**
 * A WindMill banner request: placement, user id and options (an "eCPM" option is the price the
 * shown ad reports); a refresh request is one the banner makes by itself.
 */
public class WMBannerAdRequest {
    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;
    /**
     * False until setRefreshRequest marks the request as one the banner made by itself.
     */
    private boolean refreshRequest;

    public WMBannerAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public void setRefreshRequest(boolean refreshRequest) {
        this.refreshRequest = refreshRequest;
    }

    public boolean isRefreshRequest() {
        return refreshRequest;
    }
}
