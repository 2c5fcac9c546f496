/*
 * Holds a reward video request's placement, user id and options, which stay fixed after
 * construction.
 */
package com.velrilio.sdk.reward;

import java.util.Map;

/**
 * A WindMill reward video request: placement, user id and options (an "eCPM" option is the price
 * the shown ad reports).
 */
public class WMRewardAdRequest {
    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;

    public WMRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * The user id is passed on unchanged, so the reward info can name the user.
     */
    public String getUserId() {
        return userId;
    }

    public Map<String, Object> getOptions() {
        return options;
    }
}
