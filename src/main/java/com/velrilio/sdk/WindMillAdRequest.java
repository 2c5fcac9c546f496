/*
 * Its fields are fixed at construction except loadId, which stays null until setLoadId is called.
 * options is the caller's own map, not a copy, so later changes to it show through getOptions.
 */
package com.velrilio.sdk;

import java.util.Map;

/**
 * An ad request of the SDK: placement, user id, options, the ad type (2 is splash) and the id of
 * the load it starts.
 */
public class WindMillAdRequest {
    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;
    private final int adType;
    private String loadId;

    public WindMillAdRequest(String placementId, String userId, Map<String, Object> options, int adType) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
        this.adType = adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public int getAdType() {
        return adType;
    }

    public String getLoadId() {
        return loadId;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }
}
